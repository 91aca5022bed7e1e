/*
 * Holds one historical order record as nullable strings, with getItemType telling a list whether
 * the row is a fee entry or an ordinary order, and Serializable letting the object be passed or
 * stored as a whole.
 */
package cn.com.obmerel.data.trade

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.ListItem

/**
 * Every property defaults to null, so the class can be built with no arguments and then filled
 * field by field.
 */
@Keep
data class OrderHistoryData(
    var closePrice: String? = null,
    var id: String? = null,
    var serverId: String? = null,
    var login: String? = null,
    var order: String? = null,
    var type: String? = null,
    var cmd: String? = null,
    var symbol: String? = null,
    var volume: String? = null,
    var openTime: String? = null,
    var openTimeStr: String? = null,
    var openPrice: String? = null,
    var takeProfit: String? = null,
    var stopLoss: String? = null,
    var offsetEnable: String? = null,
    var maxOffset: String? = null,
    var pips: String? = null,
    var leverage: String? = null,
    var expiration: String? = null,
    var closeTime: String? = null,
    var closeTimeStr: String? = null,
    var commission: String? = null,
    var taxes: String? = null,
    var swap: String? = null,
    var profit: String? = null,
    var comment: String? = null,
    var commentDetail: String? = null,
    var lang: String? = null,
    var status: String? = null,
    var totalProfit: String? = null,
    var createTime: String? = null,
    var updateTime: String? = null,
    var reason: String? = null
) : ListItem, Serializable {

    /**
     * The two values returned by getItemType, which is where a list tells the row kinds apart.
     */
    companion object {
        const val TYPE_ORDER_HISTORY = 2
        const val TYPE_FEE_ORDER_HISTORY = 1
    }

    /**
     * cmd is compared as text, so "6" or "7" gives 1, while any other value, including null or
     * "0", gives 2.
     */
    override fun getItemType(): Int{
        return if (cmd == "6" || cmd == "7"){
            TYPE_FEE_ORDER_HISTORY
        }else {
            TYPE_ORDER_HISTORY
        }
    }

}
