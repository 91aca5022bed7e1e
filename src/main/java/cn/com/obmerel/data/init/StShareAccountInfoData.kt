/*
 * Holds one account's summary figures as Doubles that start at 0.0, so a missing value reads as
 * zero rather than null. Only the two margin thresholds stay nullable text.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

/**
 * Des:账户详情
 *
 */
@Keep
class StShareAccountInfoData {
    var balance: Double = 0.toDouble()
    var closeProfit: Double = 0.toDouble()
    var credit: Double = 0.toDouble()
    var equity: Double = 0.toDouble()
    var freeMargin: Double = 0.toDouble()
    var margin: Double = 0.toDouble()
    var marginLevel: Double = 0.toDouble()
    var marginCall: String? = null
    var marginStopOut: String? = null
    var profit: Double = 0.toDouble()
    var wholeHistoryProfit: Double = 0.toDouble()
    var followBalance: Double = 0.toDouble()
    var followEquity: Double = 0.toDouble()
    var followMarginUsed: Double = 0.toDouble()
    var followFloatingPl: Double = 0.toDouble()
    var followTotalHistoryProfit: Double = 0.toDouble()
    /**
     * This is the only non-null String here, and it starts as "0", so parse it before doing
     * arithmetic.
     */
    var followInvestmentAmount: String = "0"
}
