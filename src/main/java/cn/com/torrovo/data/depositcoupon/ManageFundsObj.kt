/*
 * Holds an account's funds summary. The Double amounts default to 0.0, while the chart point and
 * fund flow lists stay null until assigned.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
class ManageFundsObj {
    var accountId: String? = null
    var activeAmount: Double = 0.0
    var chartDatas: MutableList<ManageFundsObjChartDatas>? = null
    var creditAmount: Double = 0.0
    var discountIcon: String? = null
    var floatProfit: Double = 0.0
    var fundFlows: MutableList<ManageFundsObjFundFlows>? = null
    var netWorth: Double = 0.0
    /**
     * Kept as a String, unlike the Double totals beside it.
     */
    var profit: String? = null
    var totalProfit: Double = 0.0
    var userId: String? = null
}
