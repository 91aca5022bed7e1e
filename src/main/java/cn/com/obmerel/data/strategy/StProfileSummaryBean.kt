/*
 * Holds a profile's identity, its strategy counts and limit, copier and profit totals, mostly as
 * nullable strings, plus a nullable flag for whether creating a strategy is allowed.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep

@Keep
data class StProfileSummaryBean(
    val avatar: String?,
    val nickname: String?,
    val stUserId: String?,
    val publicStrategyCount: String?="0",
    val maxStrategyCount: String?,
    val copiers: String?,
    val copyAum: String?,
    val totalReceivedProfit: String?,
    val unpaidAmount: String?,
    val allowToCreateStrategy: Boolean?
)
