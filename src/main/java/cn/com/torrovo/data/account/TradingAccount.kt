/*
 * Account record with every field nullable; only readyOnlyAccount is var, so it alone can be
 * reassigned.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class TradingAccount(
    val acountCd: String?,
    val currencyType: String?,
    val equity: String?,
    val isArchive: Boolean?,
    var readyOnlyAccount: Boolean?,
)
