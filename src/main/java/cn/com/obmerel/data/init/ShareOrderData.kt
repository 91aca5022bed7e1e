/*
 * Mutable, Serializable order record that mixes Float quotes, a Double profit and mostly nullable
 * string prices and volumes. Fields from isRefresh onward have non-null types with defaults such
 * as "0", "" and 2, so they are never null.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class ShareOrderData : Serializable {
    /**
     * Float holds about seven significant digits, so a quote like 1234.56789 is kept as roughly
     * 1234.568.
     */
    var ask: Float = 0f
    var askType: Int = 0
    var bid: Float = 0f
    var bidType: Int = 0
    var closePrice: String? = null
    var commission: String? = null
    var currentPriceUI: String? = null
    var isUpdate: Boolean = false

    /**
     * 开仓时间戳
     */
    var openTime: Long = 0L

    /**
     * 开仓时间
     */
    var openTimeStr: String? = null
    var order: String? = null

    /**
     * 订单id
     */
    var orderId: String? = null
    var profit: Double = 0.0
    var profitUi: String? = null
    var stopLoss: String? = null
    var swap: String? = null
    var symbol: String? = null
    var takeProfit: String? = null
    var totalProfit: String? = null
    var volume: String? = null
    var volumeUi: String? = null
    // 是否需要刷新
    var isRefresh: Boolean = true
    // 数据更新时间
    var lasttime: String = "0"

    // 小数点位数
    var digits: Int = 2

    // 最小手数
    var minvolume: String = ""

    // 买卖方向
    var cmd: String = "0"

    // 到价价格
    var openPrice: String = "0"

    // 到价点位
    var stopLimitPrice: String = "0"

    // 下单时间
    var openTimeMT4: String = ""
}
