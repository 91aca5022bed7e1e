/*
 * Pairs a reference id with a position id; either may be null.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

@Keep
data class PositionUpdateBean(
    val referenceId: String?,
    val positionId: String?
)
