/*
 * Extends BaseBean with a nullable data field holding the demo account list.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class DemoAccountListData (
    var data: DemoAccountListBean?
): BaseBean()
