/*
 * Carries a nullable list of years and an optional preselected year, both defaulting to null.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

@Keep
data class StrategyDetailsChartData(
    var yearList: List<String>? = null, // 年份列表
    val selectedYear: String? = null,     // 默认选中的年份（如果有的话）
)
