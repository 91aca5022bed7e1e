/*
 * Holds a list of trade records as a BaseBean response, where data itself may be null, so callers
 * must handle a missing list as well as an empty one. Each TradeData entry keeps prices, volumes
 * and identifiers as nullable strings and times as nullable longs, plus two mutable Boolean flags
 * that default to false.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class TradeLossHistoryBean (
    val data: List<TradeData>?
) : BaseBean() {

    @Keep
    data class TradeData(
        val accountId: String?,
        val closePrice: String?,
        val closeTime: Long?,
        val closeTimeMT4: String?,
        val closedVolume: String?,
        val comment: String?,
        val commission: String?,
        val dealAction: String?,
        val entryFlag: String?,
        val id: Long?,
        val openPrice: String?,
        val openTime: Long?,
        val openTimeMT4: String?,
        val order: String?,
        val portfolioId: String?,
        val positionId: String?,
        val positionVolume: String?,
        val price: String?,
        val pricePosition: String?,
        val priceSL: String?,
        val priceTP: String?,
        val profit: String?,
        val storage: String?,
        val symbol: String?,
        val time: Long?,
        val timeMsc: Long?,
        var checkState: Boolean = false,
        var flexState: Boolean = false
    )
}
