/*
 * Holds a strategy's account identifiers and its nullable list of symbol positions.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep

@Keep
data class StrategyPositionListBean(
    val strategyId: String?,
    val accountId: String?,
    val stUserId: String?,
    val symbolInfo: List<StrategyPositionListSymbolBean>?,
)
