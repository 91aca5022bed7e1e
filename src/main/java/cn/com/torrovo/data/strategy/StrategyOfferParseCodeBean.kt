/*
 * Pairs a strategy id with an offer id, either possibly null.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

@Keep
data class StrategyOfferParseCodeBean(
    val strategyId: String?,
    val offerId: String?
)
