/*
 * One symbol's trade action and daily change, all kept as nullable strings.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep

@Keep
data class StrategyPositionListSymbolBean(
    val symbol: String?,
    val tradeAction: String?,
    val dailyChange: String?,
)
