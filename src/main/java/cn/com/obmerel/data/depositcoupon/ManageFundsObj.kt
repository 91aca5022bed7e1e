/*
 * Mutable funds summary; its five Double fields start at 0.0 and the rest start null.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

@Keep
class ManageFundsObj {
    var activeAmount = 0.0
    var totalProfit = 0.0
    /**
     * The list and each of its entries may be null.
     */
    var chartDatas: List<ManageFundsObjChartDatas?>? = null
    var floatProfit = 0.0
    var fundFlows: List<ManageFundsObjFundFlows?>? = null
    var accountId: String? = null
    var userId: String? = null
    var netWorth: Double = 0.0
    var creditAmount: Double = 0.0
    var discountIcon: String? =null
    var profit:String?=null
}
