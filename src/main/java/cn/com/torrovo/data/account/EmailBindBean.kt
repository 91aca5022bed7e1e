/*
 * Extends BaseBean with an optional EmailBindData payload, which is null by default.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class EmailBindBean(
    var data: EmailBindData? = null,
) : BaseBean()
