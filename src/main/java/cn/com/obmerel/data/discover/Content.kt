/*
 * Wraps a single ChartData under obj; FilterChartBean nests it as data.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
data class Content(
    val obj: ChartData,
)
