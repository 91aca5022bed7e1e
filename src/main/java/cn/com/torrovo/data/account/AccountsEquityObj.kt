/*
 * Holds three nullable account lists; rebate entries are untyped Any?, while the others are typed.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class AccountsEquityObj(
    val listRebateAccount: List<Any?>?,
    val listStAccount: List<StAccount>?,
    val listTradingAccount: List<TradingAccount>?,
)
