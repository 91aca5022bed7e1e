/*
 * Holds one chart point: a date-time string and its net worth.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
class ManageFundsObjChartDatas {
    var dateTime: String? = null
    var netWorth: Double = 0.0
}
