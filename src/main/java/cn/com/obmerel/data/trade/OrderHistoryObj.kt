/*
 * Nullable string totals plus an order list, which alone is mutable and defaults to null.
 */
package cn.com.obmerel.data.trade

import androidx.annotation.Keep

@Keep
data class OrderHistoryObj(
    val closedPnl: String?,
    val closedNetPnl: String?,
    val deposit: String?,
    val credit: String?,
    var list: List<OrderHistoryData>? = null,
    val withdraw: String?

)
