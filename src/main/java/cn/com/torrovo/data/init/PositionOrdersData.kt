/*
 * Holds a nullable list of ShareOrderData positions that callers must null-check.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
data class PositionOrdersData(
    val positionList: List<ShareOrderData>?
)
