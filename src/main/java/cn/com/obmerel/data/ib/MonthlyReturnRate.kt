/*
 * Serializable return-rate summary holding yearly SignalDataReturnRate entries; returnYTD and
 * riskband default to "0" and the two maximums default to empty.
 */
package cn.com.obmerel.data.ib

import androidx.annotation.Keep

import java.io.Serializable
import java.util.ArrayList

@Keep
data class MonthlyReturnRate(
    var monthlyReturnRateChartList: ArrayList<SignalDataReturnRate>? = null,
    var returnYTD: String= "0",
    var riskband: String= "0",
    var maxMonthlyReturn: String= "",
    var maxMonthlyLoss: String= ""
):Serializable
