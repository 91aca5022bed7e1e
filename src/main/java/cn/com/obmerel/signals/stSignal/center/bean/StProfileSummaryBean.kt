/*
 * Profile summary of strategy counts, copiers, copy AUM and profit figures, mostly nullable
 * strings; publicStrategyCount alone defaults to "0" when the constructor omits it.
 */
package cn.com.obmerel.signals.stSignal.center.bean

import androidx.annotation.Keep

@Keep
data class StProfileSummaryBean(
    val avatar: String?,
    val nickname: String?,
    val stUserId: String?,
    val publicStrategyCount: String? = "0",
    val maxStrategyCount: String?,
    val copiers: String?,
    val copyAum: String?,
    val totalReceivedProfit: String?,
    val unpaidAmount: String?,
    val allowToCreateStrategy: Boolean?
)
