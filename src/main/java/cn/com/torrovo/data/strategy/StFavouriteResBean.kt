/*
 * Watched strategies with their total count, which is a nullable string.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

@Keep
data class StFavouriteResBean(
    val watchingList: List<StrategyBean>?,
    val totalCount: String?,
)
