/*
 * Wraps a nullable StrategyRecommendAllData payload and inherits the members BaseBean declares.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class StrategyRecommendAllBean(
    var data: StrategyRecommendAllData? = null
) : BaseBean()
