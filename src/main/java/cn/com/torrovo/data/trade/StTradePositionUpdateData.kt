/*
 * Standalone nullable position id, the same shape as the nested Data.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

@Keep
data class StTradePositionUpdateData(
    val id: String?
)
