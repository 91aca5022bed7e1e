/*
 * Response model that carries a nullable list of trade history records. Every field from the
 * server is nullable. Two extra flags default to false and can be changed after parsing.
 */
package cn.com.obmerel.data.trade

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class TradeLossHistoryBean(
    val data: List<TradeData>?
) : BaseBean() {
    /**
     * One trade record. Prices, volumes and profit are strings, and times are Long values. The
     * closing and opening times also come as separate MT4 strings. checkState and flexState are
     * vars with defaults, so they can be left out of the data and set later.
     */
    @Keep
    data class TradeData(
        val accountId: String?,
        val closePrice: String?, //价格
        val closeTime: Long?, // 关闭时间
        val closeTimeMT4: String?,
        val closedVolume: String?,
        val comment: String?,
        val commission: String?,
        val dealAction: String?,
        val entryFlag: String?,
        val id: Long?,
        val openPrice: String?,
        val openTime: Long?, //开仓时间
        val openTimeMT4: String?,
        val order: String?,
        val portfolioId: String?,
        val positionId: String?,
        val positionVolume: String?,
        val price: String?,
        val pricePosition: String?,
        val priceSL: String?,
        val priceTP: String?,
        val profit: String?, //利润
        val storage: String?,
        val symbol: String?,
        val time: Long?,
        val timeMsc: Long?,
        var checkState:Boolean = false,
        var flexState:Boolean = false
    )
}
