/*
 * Holds one strategy follow-request entry, with every field a nullable String, including the
 * amount and the times.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep

@Keep
data class StrategyCopyListItemBean(
    val followRequestId: String?,
    val strategyId: String?,
    val strategyName: String?,
    val followAmount: String?,
    val currency: String?,
    val applyTime: String?,
    val reviewTime: String?,
    val applyStatus: String?
)
