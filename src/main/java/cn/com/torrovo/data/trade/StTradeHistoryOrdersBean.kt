/*
 * Models a trade-history response: a BaseBean wrapper whose nullable Data holds account totals as
 * strings plus a mutable list of deal rows. Each deal row is Serializable and implements
 * MultiItemEntity, so a multi-type list adapter can pick its layout from itemType, which is
 * derived from dealAction.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean
import java.io.Serializable
import java.util.ArrayList
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Keep stops the shrinker from removing or renaming these classes and their fields.
 */
@Keep
data class StTradeHistoryOrdersBean(
    val data: Data?
) : BaseBean() {

    @Keep
    data class Data(
        val closedPnl: String?,
        val closedNetPnl: String?,
        val deposit: String?,
        val credit: String?,
        var listOfPortfolioDeals: ArrayList<PortfolioDealsData>? = null,
        val withdraw: String?
        ) {

        /**
         * Every constructor parameter has a default, so the JVM class also gets a no-argument
         * constructor.
         */
        @Keep
        data class PortfolioDealsData (
            var dealAction: String? = "",
            var commission: String? = "",
            var comment: String? = "",
            var commentDetail: String? = "",
            var positionId: String? = "",
            var price: String? = "",
            var openPrice: String? = "",
            var closePrice: String? = "",
            var pricePosition: String? = "",
            var priceSL: String? = "",
            var priceTP: String? = "",
            var profit: String? = "",
            var storage: String? = "",
            var symbol: String? = "",
            var baseSymbol: String? = "",
            var time: Long? = 0,
            var timeMsc: Long? = 0,
            var accountId: String? = "",
            var portfolioId: String? = "",
            var closedVolume: String? = "",
            var positionVolume: String? = "",
            var openTimeMT4: String? = "",
            var closeTimeMT4: String? = "",
            var closeTime: Long? = 0,
            var openTime: Long? = 0,
            var closedNetPnl: String? = "",
            var reason: String? = "",
            var fundType: String? = ""
        ): MultiItemEntity, Serializable {
            companion object {
                const val TYPE_FEE_ORDER_HISTORY = 11
                const val TYPE_ORDER_HISTORY = 12  // 订单历史记录
            }

            /**
             * Recomputed on every read, so changing dealAction changes the row type.
             */
            override val itemType: Int
                get() {
                    // This starting value is always overwritten by one of the branches below.
                    var currentItemType: Int = TYPE_FEE_ORDER_HISTORY
                    // Only exact "DealBuy" or "DealSell" gives 12; any other text, including null
                    // or "", gives 11.
                    if (this.dealAction!="DealBuy" && this.dealAction!="DealSell") {
                        currentItemType = TYPE_FEE_ORDER_HISTORY
                    } else {
                        currentItemType = TYPE_ORDER_HISTORY
                    }
                    return currentItemType
                }
        }
    }
}
