/*
 * Holds one non-null ChartTokenBean as obj; @Keep stops shrinkers from renaming it.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep

@Keep
data class UserChart(
    val obj: ChartTokenBean
)
