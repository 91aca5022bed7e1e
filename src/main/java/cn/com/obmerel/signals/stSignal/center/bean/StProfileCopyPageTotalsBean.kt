/*
 * Per-state counts for pending, approved and rejected copiers, all held as nullable strings.
 */
package cn.com.obmerel.signals.stSignal.center.bean

import androidx.annotation.Keep

@Keep
data class StProfileCopyPageTotalsBean(
    val pending: String?,
    val approved: String?,
    val rejected: String?,
)
