/*
 * Extends BaseBean with a nullable StrategyRecommendAllData payload that defaults to null.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class StrategyRecommendAllBean(
    var data: StrategyRecommendAllData? = null
) : BaseBean() {
}
