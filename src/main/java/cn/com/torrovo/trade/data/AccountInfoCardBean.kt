/*
 * Holds an account's raw amounts, each paired with a display string that reads "..." until
 * formatted. A new instance marks six field groups as changed, and these six cover every display
 * string, so formatting each of them fills in the whole card.
 */
package cn.com.torrovo.trade.data

import androidx.annotation.Keep

@Keep
data class AccountInfoCardBean(
    var equity: Double = 0.0,
    var equityUi: String = "...",
    var profit: Double = 0.0,
    var profitUi: String = "...",
    var marginLevel: Double = 0.0,
    var marginLevelUi: String = "...",
    var marginCall: String? = null,
    var marginStopOut: String? = null,
    var credit: Double = 0.0,
    var creditUi: String = "...",
    var margin: Double = 0.0,
    var marginUi: String = "...",
    var freeMargin: Double = 0.0,
    var freeMarginUi: String = "...",
    var balance: Double = 0.0,
    var balanceUi: String = "...",
) {
    /**
     * Holds the field groups whose display text needs refreshing, in insertion order. It is
     * declared outside the constructor, so equals ignores it and copy() resets it to the six
     * groups from init.
     */
    var changedFields: MutableSet<AccountAmountType> = linkedSetOf()

    init {
        changedFields.addAll(
            mutableSetOf(
                AccountAmountType.Equity,
                AccountAmountType.FloatingPnL,
                AccountAmountType.MarginLevel,
                AccountAmountType.Credit,
                AccountAmountType.MarginAndFreeMargin,
                AccountAmountType.Balance,
            )
        )
    }
}
