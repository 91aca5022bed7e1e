/*
 * Holds one order as mutable, Serializable fields. Prices, stops, volume and ids are nullable
 * strings, mostly defaulting to empty text, while profit, open time, digits and bid/ask are
 * numbers.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class StShareOrderData : Serializable {
    var closePrice: String? = ""
    var commission: String? = null
    /**
     * Defaults to "0" rather than empty text, unlike most string fields here.
     */
    var lasttime: String? = "0"
    var direction: String? = ""
    var openPrice: String? = ""
    var openTime: Long = 0
    var orderId: String? = ""
    var orderIdDisplay: String? = ""
    var product: String? = ""
    var profit: Double = 0.toDouble()
    var stopLoss: String? = ""
    var swap: String? = null
    var takeProfit: String? = ""
    var totalProfit: Double = 0.toDouble()
    var volume: String? = ""
    var status: String? = ""
    /**
     * Starts true, while isUpdate starts false.
     */
    var isRefresh: Boolean = true
    var digits: Int = 2 //产品小数位
    var openTimeMT4: String? = ""
    var profitUI: String? = ""
    var currentPriceUI: String? = ""
    var bid: Float = 0.toFloat()
    var ask: Float = 0.toFloat()
    var bidType: Int = 0//bid变化类型
    var askType: Int = 0//ask变化类型
    var isUpdate: Boolean = false
    var minvolume: Float = 0.toFloat()
}
