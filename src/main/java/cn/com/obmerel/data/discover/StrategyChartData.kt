/*
 * One chart point pairing a time with a value, both nullable strings.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
data class StrategyChartData(
        var time: String? = null,
        var value: String? = null
)
