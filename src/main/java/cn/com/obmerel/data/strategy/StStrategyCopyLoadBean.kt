/*
 * Holds one strategy's profile and copy settings, such as profit share, minimum follow amount,
 * volume or multiplier, copy mode, and stop-loss and take-profit percentages. Every property is
 * mutable, nullable and defaults to null, so a value that is never set stays null.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep

@Keep
data class StStrategyCopyLoadBean(
        var strategyId: String? = null,
        var strategyNo: String? = null,
        var avatar: String? = null,
        var offLine: Boolean? = null,
        var strategyName: String? = null,
        var returnRate: Double? = null,
        var profitSharePercentage: Double? = null,
        var settlementCycle: Int? = null,
        var accountId: String? = null,
        var currency: String? = null,
        var minFollowAmount: Double? = null,
        var minFollowVolume: Double? = null,
        var minFollowMultiplier: Int? = null,
        var balance: Double? = null,
        var nickname: String? = null,
        var requireReview: Boolean? = null,
        var totalInvestment: Double? = null,
        var minVolRoundup: Boolean? = null,
        var settlementFrequency: Int? = null,
        var copyMode: String? = null,
        var copyModeValue: String? = null,
        var stopLossPercentage: Double? = null,
        var takeProfitPercentage: Double? = null,
        var stopLossDefaultPercentage: String? = null,
)
