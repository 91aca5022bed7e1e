/*
 * Describes one account's ids, currency, equity figures and flags; amounts are nullable strings,
 * and only readyOnlyAccount can be reassigned.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class StAccount(
    val accountId: String?,
    val currencyType: String?,
    val equity: String?,
    val isArchive: Boolean?,
    val followEquity: String?,
    val serverAccountId: String?,
    var readyOnlyAccount:  Boolean?
)
