/*
 * Rebuilds the display strings of one field group from its raw Doubles and leaves other groups
 * untouched, so it can be called once for each group the change detector returns.
 */
package cn.com.torrovo.trade.data

import unnamed.formatAmount
import unnamed.formatDecimal
import unnamed.formatWithDecimals

/**
 * 按字段类型刷新账户信息的展示文本
 */
fun AccountInfoCardBean.applyDisplayFormat(type: AccountAmountType) {
    when (type) {
        AccountAmountType.Equity -> {
            equityUi = equity.formatAmount().formatWithDecimals(-1)
        }

        AccountAmountType.FloatingPnL -> {
            profitUi = profit.formatAmount().formatWithDecimals(-1)
        }

        AccountAmountType.MarginLevel -> {
            // Margin level alone uses formatDecimal(2, false) and a fixed 2, where the other
            // groups use formatAmount and -1.
            marginLevelUi = marginLevel.formatDecimal(2, false).formatWithDecimals(2)
        }

        AccountAmountType.Credit -> {
            creditUi = credit.formatAmount().formatWithDecimals(-1)
        }

        AccountAmountType.MarginAndFreeMargin -> {
            marginUi = margin.formatAmount().formatWithDecimals(-1)
            freeMarginUi = freeMargin.formatAmount().formatWithDecimals(-1)
        }

        AccountAmountType.Balance -> {
            balanceUi = balance.formatAmount().formatWithDecimals(-1)
        }
    }
}
