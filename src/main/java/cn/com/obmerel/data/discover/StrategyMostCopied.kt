/*
 * Mutable record for one strategy: its owner's identity, rates kept as strings, counts as ints,
 * and a timePointList of StrategyChartData points.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

/**
 * The follow-state fields are nullable Booleans, so an unset value stays null rather than reading
 * as false.
 */
@Keep
data class StrategyMostCopied(
    var stUserId: String? = null,
    var strategyId: String? = null,
    var nickname: String? = null,
    var avatar: String? = null,
    var months: Int = 0,
    var returnRate: String? = null,
    var winRate: String? = null,
    var riskBandLevel: String? = null,
    var comments: String? = null,
    var copiers: Int = 0,
    var profitShareRatio: String? = null,
    var tradeAccountNo: String? = null,
    var timePointList: List<StrategyChartData>? = null,
    var followerStatus: Boolean? = null,
    var portfolioId: String? = null,
    var followRequestId: String? = null,
    var pendingApplyApproval: Boolean? = null
)
