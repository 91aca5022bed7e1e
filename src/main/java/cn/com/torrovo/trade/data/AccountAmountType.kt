/*
 * Closed set of account amount kinds as singleton objects, with allTypes gathering all six.
 */
package cn.com.torrovo.trade.data

/**
 * 表示账户金额类型的密封类，用于区分不同的金额
 */
sealed class AccountAmountType {

    data object Equity : AccountAmountType()

    data object FloatingPnL : AccountAmountType()

    data object MarginLevel : AccountAmountType()

    data object Credit : AccountAmountType()

    data object MarginAndFreeMargin : AccountAmountType()

    data object Balance : AccountAmountType()

    companion object {

        /**
         * Because this is a getter, each read builds a new Set holding the same six objects.
         */
        val allTypes: Set<AccountAmountType>
            get() = setOf(Equity, FloatingPnL, MarginLevel, Credit, MarginAndFreeMargin, Balance)
    }
}
