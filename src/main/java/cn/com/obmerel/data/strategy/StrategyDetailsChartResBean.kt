/*
 * Pairs an integer code with optional chart data, without extending BaseBean.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep

@Keep
data class StrategyDetailsChartResBean(
    val code: Int,
    val data: StrategyDetailsChartData?,
)
