/*
 * Holds one trade history record, keeping volumes, times, prices and money amounts as strings and
 * only orderType and partialClose as integers.
 */
package cn.com.torrovo.history.data

import androidx.annotation.Keep

@Keep
data class HistoryItemDataV2(
    val account: String = "",
    val positionId: String = "",
    val orderId: String = "",
    val orderType: Int = 0,
    val symbol: String = "",
    val baseSymbol: String = "",
    val totalVolume: String = "",
    val closeVolume: String = "",
    val openTimeStr: String = "",
    val openTime: String = "",
    val openPrice: String = "",
    val closeTimeStr: String = "",
    val closeTime: String = "",
    val closePrice: String = "",
    val commission: String = "",
    val swap: String = "",
    val avgClosePrice: String = "",
    val profit: String = "",
    val totalProfit: String = "",
    val digits: String = "",
    val partialClose: Int = 1,
    val recentlyCloseOrderDeal: String = "",
    val comment: String = "",
    val lastCloseOrderId: String = "",
)
