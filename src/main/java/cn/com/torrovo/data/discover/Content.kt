/*
 * Wraps a single non-null ChartData under obj, as a data class.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep

@Keep
data class Content(
    val obj: ChartData
)
