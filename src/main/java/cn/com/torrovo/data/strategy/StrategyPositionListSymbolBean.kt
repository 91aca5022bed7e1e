/*
 * Holds one symbol row of a strategy position list.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

/**
 * Only baseSymbol is var, so it alone can be reassigned.
 */
@Keep
data class StrategyPositionListSymbolBean(
    val symbol: String?,
    var baseSymbol: String?,
    val tradeAction: String?,
    val dailyChange: String?,
    val pnl: String?
)
