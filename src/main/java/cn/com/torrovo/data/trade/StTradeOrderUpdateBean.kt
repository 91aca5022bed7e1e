/*
 * Immutable record of one order's fields, nested under data and extending BaseBean, where every
 * field is nullable.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
data class StTradeOrderUpdateBean(
    val `data`: Data?
) : BaseBean() {
    /**
     * Prices, profit, volume and stop levels stay strings, while times, digits and expiration are
     * Doubles, so callers must convert them before doing arithmetic.
     */
    @Keep
    data class Data(
        val accountId: String?,
        val closePrice: String?,
        val closeTime: Double?,
        val comment: String?,
        val digits: Double?,
        val expiration: Double?,
        val id: String?,
        val openPrice: String?,
        val openTime: Double?,
        val orderState: String?,
        val portfolioId: String?,
        val priceOrder: String?,
        val profit: String?,
        val stopLoss: String?,
        val storage: String?,
        val symbol: String?,
        val takeProfit: String?,
        val tradeAction: String?,
        val volume: String?
    )
}
