/*
 * Splits a profile's strategies into public and delisted lists, either of which may be null.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep

@Keep
data class StProfileStrategiesBean(
    val publicStrategies: List<StrategyBean>?,
    val delistedStrategies: List<StrategyBean>?,
)
