/*
 * Groups StrategyBean entries into two mutable lists, either of which may be null.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

@Keep
data class StProfileStrategiesBean(
    // 正常展示的策略
    val publicStrategies: MutableList<StrategyBean>?,
    // 被强制下架的策略
    val delistedStrategies: MutableList<StrategyBean>?
)
