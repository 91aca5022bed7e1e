/*
 * One year's chart series of time points plus a total, both defaulting to empty or zero.
 */
package cn.com.torrovo.data.ib

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class SignalDataReturnRate(
    var year: Int = 0,
    var timePoints: ArrayList<TimePoint>? = null,
    var total: Double = 0.0,
)
