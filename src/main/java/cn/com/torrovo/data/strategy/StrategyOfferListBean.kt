/*
 * Groups a strategy's offers with its strategy and user ids.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

@Keep
data class StrategyOfferListBean(
    val strategyId: String?,
    val stUserId: String?,
    val offers: MutableList<StrategyOfferBean>?
)
