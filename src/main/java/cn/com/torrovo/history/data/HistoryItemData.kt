/*
 * Holds one history record as an immutable data class; every field has a default (empty text, zero
 * or false), so a record can be built with any subset of fields, and prices, times and volumes are
 * kept as text.
 */
package cn.com.torrovo.history.data

import androidx.annotation.Keep

@Keep
data class HistoryItemData(
    val login: String = "",
    val order: String = "",
    val cmd: Int = 0,
    val symbol: String = "",
    val baseSymbol: String = "",
    val volume: String = "",
    val openTimeStr: String = "",
    val openTime: String = "",
    val openPrice: String = "",
    val closeTimeStr: String = "",
    val closeTime: String = "",
    val closePrice: String = "",
    val commission: String = "",
    val swap: String = "",
    val profit: String = "",
    val totalProfit: String = "",
    val totalVolume: String = "",
    val digits: String = "",
    val entry: String = "",
    val positionId: String = "",
    val partClose: Boolean = false,//true 存在部分平仓 false 不存在部分平仓
    val recentlyCloseOrderDeal: String = "",
)
