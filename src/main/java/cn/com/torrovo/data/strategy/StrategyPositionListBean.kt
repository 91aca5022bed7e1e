/*
 * Groups a strategy's position symbols with its account and user ids.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

/**
 * A caller that omits them gets showType 1 and currency null.
 */
@Keep
data class StrategyPositionListBean(
    val strategyId: String?,
    val accountId: String?,
    val stUserId: String?,
    val symbolInfo: MutableList<StrategyPositionListSymbolBean>?,
    val showType: Int? = 1,
    val currency: String? = null
)
