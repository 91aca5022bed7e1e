/*
 * Wraps a list of ChartMessage values under the obj field.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
data class Data(
    val obj: List<ChartMessage>,
)
