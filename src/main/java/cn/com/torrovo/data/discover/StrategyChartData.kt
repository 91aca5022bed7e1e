/*
 * One chart point: a time and a value, both nullable strings.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep

@Keep
data class StrategyChartData(
    var time: String? = null,
    var value: String? = null,
)
