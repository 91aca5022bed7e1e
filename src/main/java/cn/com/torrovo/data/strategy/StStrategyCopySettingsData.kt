/*
 * Holds one account's copy settings for a strategy: amounts, copy mode, stop-loss and take-profit
 * percentages, and copy, apply and stop times. Most fields are nullable, but stopTime,
 * rejectedTime and reviewDeadline are not. Only isProfitShieldStrategy and eligibleFundLevel can
 * be changed, and both default to null.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class, so its field names still match
 * any mapping done by reflection.
 */
@Keep
data class StStrategyCopySettingsData(
    val accountId: Int?,
    val avatar: String?,
    val balance: Double?,
    val copyMode: String?,
    val initialInvestment: String?,
    val totalInvestment: String?,
    val copyModeValue: String?,
    val copyExistingPositions: Boolean?,
    val currency: Any?,
    val minFollowAmount: Double?,
    val minFollowMultiplier: Double?,
    val minFollowVolume: Double?,
    val minVolRoundup: Boolean?,
    val nickname: String?,
    val profitSharePercentage: Any?,
    val returnRate: Double?,
    val settlementFrequency: Int?,
    val stopLossPercentage: String?,
    val strategyId: String?,
    val takeProfitPercentage: String?,
    val copyTime: String?,
    val applyTime: String?,
    val stopTime: String,
    val rejectedTime: String,
    val reviewDeadline: String,
    val strategyNo: String?,
    var isProfitShieldStrategy: Boolean? = null,
    var eligibleFundLevel: String? = null,
    val minCurrencyFollowingAmount: String?,
)
