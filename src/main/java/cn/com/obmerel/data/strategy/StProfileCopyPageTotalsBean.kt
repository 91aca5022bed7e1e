/*
 * Counts of pending, approved and rejected copy requests, each held as a nullable string.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep

@Keep
data class StProfileCopyPageTotalsBean(

    val pending: String?,
    val approved: String?,
    val rejected: String?
)
