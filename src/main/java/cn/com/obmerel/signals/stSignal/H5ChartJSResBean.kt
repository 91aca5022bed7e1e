/*
 * Pairs an integer result code with an optional H5ChartJSData payload of years.
 */
package cn.com.obmerel.signals.stSignal

import androidx.annotation.Keep

@Keep
data class H5ChartJSResBean(
    val code: Int,
    val data: H5ChartJSData?
)
