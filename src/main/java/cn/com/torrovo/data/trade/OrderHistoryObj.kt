/*
 * Holds account totals as nullable strings, plus an order-history list that stays null until
 * assigned.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

@Keep
data class OrderHistoryObj(
    val closedPnl: String?,
    val closedNetPnl: String?,
    val deposit: String?,
    val credit: String?,
    var list: List<OrderHistoryData>? = null,
    val withdraw: String?,
)
