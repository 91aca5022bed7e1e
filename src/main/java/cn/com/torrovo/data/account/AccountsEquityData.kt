/*
 * Extends BaseBean with a single nullable Data payload named data.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class AccountsEquityData(
    val data: Data?,
) : BaseBean()
