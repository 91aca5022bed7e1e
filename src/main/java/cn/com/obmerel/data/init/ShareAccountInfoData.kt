/*
 * Mutable account snapshot whose numeric figures are Double and start at 0.0, while marginCall and
 * marginStopOut are nullable strings left null until set.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
class ShareAccountInfoData {
    /**
     * 结余
     */
    var balance: Double = 0.0

    /**
     * 信用款
     */
    var credit: Double = 0.0

    /**
     * 当前净值
     */
    var equity: Double = 0.0

    /**
     * 可用余额
     */
    var freeMargin: Double = 0.0

    /**
     * 占用保证金
     */
    var margin: Double = 0.0

    /**
     * 保证金追缴水平
     */
    var marginCall: String? = null

    /**
     * 保证金水平
     */
    var marginLevel: Double = 0.0

    /**
     * 保证金平仓水平
     */
    var marginStopOut: String? = null

    /**
     * 持仓获利
     */
    var profit: Double = 0.0
}
