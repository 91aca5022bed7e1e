/*
 * Holds the chart's years and the selected year, both null by default.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep

@Keep
data class StrategyDetailsChartData(
    var yearList: List<Int>? = null,
    val selectedYear: Int? = null,
)
