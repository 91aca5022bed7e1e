/*
 * Extends BaseBean with an optional list of AccountTradeBean entries, null by default.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class CheckVirtualAccountBean(
    val data: List<AccountTradeBean>? = null
): BaseBean()
