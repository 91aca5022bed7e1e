/*
 * Carries a nullable user strategy, a nullable strategy list, and a status flag.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep

@Keep
data class SignalDetailsBean(
    val userDto: StrategyBean?,
    val strategies: List<StrategyBean>?,
    val status: Boolean,
)
