/*
 * Models a trade-history response: a nullable Data holding account totals as strings and a mutable
 * list of deal records. Each deal record chooses its own list row type from its dealAction. Being
 * Serializable lets a deal record be passed whole, and every deal field defaults to "" or 0 when
 * the constructor omits it.
 */
package cn.com.obmerel.data.trade

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean
import java.io.Serializable
import unnamed.MultiTypeItem

@Keep
data class StTradeHistoryOrdersBean(
    val data: Data?
) : BaseBean(){
    @Keep
    data class Data(
        val closedPnl: String?,
        val closedNetPnl: String?,
        val deposit: String?,
        val credit: String?,
        var listOfPortfolioDeals: ArrayList<PortfolioDealsData>? = null,
        val withdraw: String?
    ) {
        @Keep
        data class PortfolioDealsData(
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
            var time: Long? = 0,
            var timeMsc: Long? = 0,
            var accountId: String? = "",
            var portfolioId: String? = "",
            var closedVolume: String? = "",
            var openTimeMT4: String? = "",
            var closeTimeMT4: String? = "",
            var closeTime: Long? = 0,
            var openTime: Long? = 0,
            var closedNetPnl: String? = "",
            var reason: String? = ""
        ) : MultiTypeItem, Serializable {

            override fun getItemType(): Int {
                // Only the exact, case-sensitive strings "DealBuy" and "DealSell" give the order
                // row type. Null, "" or any other action falls through to the fee row type.
                return if (dealAction == "DealBuy" ||
                    dealAction == "DealSell"
                ){
                    TYPE_ORDER_HISTORY
                }else{
                    TYPE_FEE_ORDER_HISTORY
                }
            }
            /**
             * getItemType returns only these two ids, so code that switches on it needs to handle
             * just 11 for fees and 12 for orders.
             */
            companion object{
                const val TYPE_FEE_ORDER_HISTORY = 11
                const val TYPE_ORDER_HISTORY = 12
            }



        }
    }
}
