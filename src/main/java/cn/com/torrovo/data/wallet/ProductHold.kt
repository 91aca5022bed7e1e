/*
 * Holds a wallet product and a holding in it as one immutable data class. Several values are kept
 * twice: as a raw number and as a separate String, such as baseAnnualRate and baseAnnualRateStr.
 */
package cn.com.torrovo.data.wallet

import androidx.annotation.Keep

@Keep
data class ProductHold(
    val productNo: String? = null,
    val type: String? = null,
    val currency: String? = null,
    val baseAnnualRate: Double? = null,
    val baseAnnualRateStr: String? = null,
    val purchaseMinAmount: Double? = null,
    val purchaseMaxAmount: Double? = null,
    val minPrecision: Int? = null,
    val hasPlatformBonus: Int? = null,
    val platformBonusCap: Double? = null,
    val bonusAnnualRate: Double? = null,
    val bonusAnnualRateStr: String? = null,
    val purchaseStatus: Int? = null,
    val poolSize: Double? = null,
    val holdingNo: String? = null,
    val holdOriginAmount: Double? = null,
    val holdAmount: String? = null,
    val holdOriginAmountFiat: Double? = null,
    val holdAmountFiat: String? = null,
    val originAvailableBalance: Double? = null,
    val availableBalance: String? = null,
    val totalYield: String? = null,
    val totalYieldFiat: String? = null,
)
