/*
 * Holds one closed or historical order record and tells a multi-item list adapter which row type
 * to use from its cmd value. Every field is a nullable String except digits, which defaults to 2.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep
import java.io.Serializable
import com.chad.library.adapter.base.entity.MultiItemEntity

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
    var totalVolume: String? = null,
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
    var reason: String? = null,
    var digits: Int = 2

) : MultiItemEntity, Serializable {

    // cmd "6" and "7" are shown as fee records
    override val itemType: Int get() {
        // The match is exact and case-sensitive, so cmd "7" gives 1, while null, "06" or " 6" fall
        // through to 2.
        return if (cmd == "6" || cmd == "7") TYPE_FEE_ORDER_HISTORY else TYPE_ORDER_HISTORY
    }

    /**
     * The adapter reads these values through itemType, so the two must stay distinct for each to
     * keep its own row type.
     */
    companion object {
        const val TYPE_FEE_ORDER_HISTORY = 1
        const val TYPE_ORDER_HISTORY = 2
    }
}
