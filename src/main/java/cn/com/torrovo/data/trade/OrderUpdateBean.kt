/*
 * Pairs a reference ID with an order ID; both may be null.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

@Keep
data class OrderUpdateBean(
    val referenceId: String?,
    val orderId: String?,
)
