/*
 * Serializable chart point pairing a time string, empty by default, with a value that defaults to
 * zero.
 */
package cn.com.obmerel.data.ib

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class TimePoint(
    var time: String = "",
    var value: Double = 0.0,
): Serializable
