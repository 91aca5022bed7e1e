/*
 * A single chart sample, pairing a time label with its numeric value.
 */
package cn.com.torrovo.data.ib

import androidx.annotation.Keep

@Keep
data class TimePoint(
    var time: String = "",
    var value: Double = 0.0,
)
