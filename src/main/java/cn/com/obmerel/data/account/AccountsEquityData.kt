/*
 * Wraps an equity Data payload in a BaseBean; data is read-only and nullable.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class AccountsEquityData(
    val data: Data?
): BaseBean()
