/*
 * Immutable triple of nullable identifiers with no defaults, so every argument must be passed.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

@Keep
data class OrderCancelBean(
    val referenceId: String?,
    val account: String?,
    val orderId: String?
)
