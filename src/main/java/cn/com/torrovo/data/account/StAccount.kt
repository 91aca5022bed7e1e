/*
 * Account summary of nullable fields; only readyOnlyAccount is var, so only it changes after
 * construction.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class StAccount(
    val accountId: String?,
    val currencyType: String?,
    val equity: String?,
    val isArchive: Boolean?,
    val followEquity: String?,
    val serverAccountId: String?,
    var readyOnlyAccount: Boolean? //是否是只读账户
)
