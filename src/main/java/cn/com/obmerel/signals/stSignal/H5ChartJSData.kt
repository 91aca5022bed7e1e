/*
 * Carries an optional list of years and an optional selected year.
 */
package cn.com.obmerel.signals.stSignal

import androidx.annotation.Keep

@Keep
data class H5ChartJSData(
    var yearList: List<Int>? = null,
    val selectedYear: Int? = null
)
