/*
 * One chart point that pairs a netWorth, default 0.0, with a nullable dateTime string.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

@Keep
class ManageFundsObjChartDatas {

    var netWorth: Double = 0.0
    var dateTime: String? = null

}
