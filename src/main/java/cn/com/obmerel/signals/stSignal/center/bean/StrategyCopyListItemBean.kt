/*
 * Immutable, nullable string fields describing one follow request for a strategy, kept intact by
 * @Keep for reflection-based parsing.
 */
package cn.com.obmerel.signals.stSignal.center.bean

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

    val applyStatus: String?,
)
