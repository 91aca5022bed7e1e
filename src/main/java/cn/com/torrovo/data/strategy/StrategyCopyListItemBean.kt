/*
 * Models one row of a strategy copy list, with every server value held as a nullable String and a
 * mutable expand flag; @Keep stops code shrinking from removing or renaming it.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

/**
 * Values such as followAmount and maxCopiers arrive as strings, so callers parse them; isExpand is
 * a var defaulting to false and, being in the constructor, affects equals and hashCode.
 */
@Keep
data class StrategyCopyListItemBean(
    val strategyId: String?,
    val strategyName: String?,
    val followAmount: String?,
    val currency: String?,
    val applyTime: String?,
    val reviewTime: String?,
    val applyStatus: String?,
    val offerId: String?,
    val offerNo: String?,
    val minInvestmentPerCopy: String?,
    val minLotsPerOrder: String?,
    val minLotsMultiplePerOrder: String?,
    val minLotsRatioPerOrder: String?,
    val settlementCycle: String?,
    val maxCopiers: String?,
    val profitShareRatio: String?,
    val currentCopiers: String?,
    val followRequestId: String?,
    var isExpand: Boolean = false
)
