/*
 * Wraps one nullable order string, which has no default.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

@Keep
data class NewOrderData(
    val order: String?
)
