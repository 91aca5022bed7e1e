/*
 * Holds one order or position, filled by Gson and Java-serializable. @SerializedName alternates
 * let different server field names land in one property. The alias properties order, cmd,
 * takeProfit, stopLoss and minvolume have no storage of their own and read or write the primary
 * fields, so both names always agree.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep
import cn.com.torrovo.data.trade.PositionBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import unnamed.StringUtils3

@Keep
class ShareOrderData : Serializable{
    /**
     * Gson fills this from whichever of orderId, positionId or order is present; if several appear
     * in one object, the last one read wins.
     */
    @SerializedName(alternate = ["positionId", "order"], value = "orderId")
    var orderId: String? = null

    /** The same values under the names the older order screens read and write. */
    var order: String?
        get() = orderId
        set(v) { orderId = v }
    /**
     * Writing cmd writes orderType, so it is non-null and starts as "0".
     */
    var cmd: String
        get() = orderType
        set(v) { orderType = v }
    var takeProfit: String?
        get() = tp
        set(v) { tp = v }
    var stopLoss: String?
        get() = sl
        set(v) { sl = v }
    /**
     * Read-only view of minVolume, empty until minVolume is set.
     */
    val minvolume: String get() = minVolume
    var priceCurrency: String? = null
    // Falls back to the full volume when no partial close volume is set
    var closeVolume: String? = null
        get() {
            val value = field
            // Blank or "0" counts as unset, so closeVolume "0" with volume "1.5" returns "1.5";
            // the result is null only when volume is also null.
            if (value != null && !StringUtils3.isBlank(value) && value != "0") {
               return value
            }
            return volume
        }
    var profit = 0.0
    var roseType: Int = -1
    var baseSymbol: String = ""
    var minVolume: String = ""
    var volumeAmount: String = ""

    @SerializedName(alternate = ["cmd"], value = "orderType")
    var orderType: String = "0"

    var stOrder: String? = ""

    var status: String? = ""

    @SerializedName(alternate = ["orderPrice"], value = "openPrice")
    var openPrice: String = "0"
    var lasttime:String = "0"

    var digits = 2

    @SerializedName(alternate = ["stopLoss"], value = "sl")
    var sl: String? = null

    @SerializedName(alternate = ["takeProfit"], value = "tp")
    var tp: String? = null
    var volume: String? = null
    var symbol: String? = null
    var openTimeStr: String? = null
    var currentPriceUI: String? = null
    var gapPriceUI: String? = ""
    var closePrice: String? = null
    var profitUI: String? = null
    var bid: Float = 0f
    var ask: Float = 0f
    var bidType: Int = 0
    var askType: Int = 0

    var volumeUI: String? = null
    @SerializedName(alternate = ["stopLimitPrice"], value = "triggerPrice")
    var triggerPrice: String = "0"

    var commission: String? = null //手续费
    var swap: String? = null //过夜费
    var profitCommission: String? = null
    var margin: String? = null //保证金
    var totalCommission :String? = null
    var totalProfit : String? = null


    var isRefresh :Boolean = true

    var positionBean : PositionBean? = null

}
