/*
 * Groups three nullable account lists; rebate entries are typed Any?, so callers must cast them.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class AccountsEquityObj(
    val listRebateAccount: List<Any?>?,
    val listStAccount: MutableList<StAccount?>?,
    val listTradingAccount: MutableList<TradingAccount>?,
)
