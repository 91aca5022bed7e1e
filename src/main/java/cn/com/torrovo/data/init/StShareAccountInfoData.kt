/*
 * Holds a mutable snapshot of account figures, covering overall values and copy-trading (follow)
 * values, each starting at zero, a zero string or null. clear() sets every field back to exactly
 * those starting values, so one instance can be reused instead of replaced.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
class StShareAccountInfoData {
    /**
     * 盈亏
     */
    var profit = 0.0

    /**
     * 保证金比例
     */
    var marginLevel = 0.0

    /**
     * 跟单已用保证金
     */
    var followMarginUsed = 0.0

    /**
     * 跟单信用额度
     */
    var followCredit = "0.0"

    /**
     * 跟单总资产
     */
    var equity = 0.0

    /**
     * 跟单账户余额
     */
    var balance = 0.0

    /**
     * 信用额度
     */
    var credit = 0.0

    /**
     * 跟单可用保证金
     */
    var freeMargin = 0.0

    /**
     * 已用保证金
     */
    var margin = 0.0

    var followBalance = 0.0


    var followInvestmentAmount = "0"

    /**
     * 跟单总历史盈亏
     */
    var followTotalHistoryProfit = 0.0

    /**
     * 平仓损益
     */
    var closeProfit = 0.0

    /**
     * 累计总历史盈亏
     */
    var wholeHistoryProfit = 0.0

    /**
     * 跟单有效资金
     */
    var followEquity = 0.0

    /**
     * 浮动盈亏
     */
    var followFloatingPl = 0.0

    /**
     * Null means unset, and clear() returns it to null rather than to a number.
     */
    var marginCall: String? = null

    var marginStopOut: String? = null

    /**
     * The values here must match the property initialisers above, or a field left out would keep
     * old data after a reset.
     */
    fun clear() {
        profit = 0.0
        marginLevel = 0.0
        followMarginUsed = 0.0
        // This is text, not a Double, so it resets to the string "0.0".
        followCredit = "0.0"
        equity = 0.0
        balance = 0.0
        credit = 0.0
        freeMargin = 0.0
        margin = 0.0
        followBalance = 0.0
        followInvestmentAmount = "0"
        followTotalHistoryProfit = 0.0
        closeProfit = 0.0
        wholeHistoryProfit = 0.0
        followEquity = 0.0
        followFloatingPl = 0.0
        marginCall = null
        marginStopOut = null
    }
}
