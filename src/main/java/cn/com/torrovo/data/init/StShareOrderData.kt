/*
 * Holds one strategy share order in mutable fields; as Serializable it can pass through Java
 * object serialization.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep
import java.io.Serializable

/**
 * strategy share order
 */
@Keep
class StShareOrderData : Serializable {
    /**
     * isUpdate starts false and isRefresh starts true; this class itself never changes either.
     */
    var isUpdate = false
    var isRefresh = true
    /**
     * lasttime starts as the string "0", not null or empty.
     */
    var lasttime: String? = "0"
    var ask = 0f
    var askType = 0
    var bid = 0f
    var bidType = 0

    var profit = 0.0
    var commission: String? = null
    var swap: String? = null
    var totalProfit = 0.0
    var digits = 2
    var currentPriceUI: String? = ""
    var profitUI: String? = ""

    //平仓价格
    var closePrice: String? = ""
    var openPrice: String? = ""
    var openTimeStr: String? = ""


    var stOrder: String? = ""
    var order: String? = ""
    var symbol: String? = ""
    var cmd: String? = ""
    var stopLoss: String? = ""
    var takeProfit: String? = ""
    var volume: String? = ""
    var status: String? = ""
    var minvolume = 0f

}
