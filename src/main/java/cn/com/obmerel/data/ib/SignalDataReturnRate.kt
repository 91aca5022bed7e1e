/*
 * One year of return data, made of a nullable TimePoint list and a total defaulting to zero.
 */
package cn.com.obmerel.data.ib

import androidx.annotation.Keep

import java.io.Serializable
import java.util.ArrayList

@Keep
data class SignalDataReturnRate(
    var year: Int = 0,
    var timePoints: ArrayList<TimePoint>? = null,
    var total: Double = 0.0
): Serializable
