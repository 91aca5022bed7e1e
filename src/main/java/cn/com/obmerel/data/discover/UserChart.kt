/*
 * Wraps one required, non-null ChartTokenBean under obj, with no default value.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
data class UserChart(
    val obj: ChartTokenBean
)
