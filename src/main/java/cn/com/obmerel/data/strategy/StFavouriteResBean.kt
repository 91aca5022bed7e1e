/*
 * Holds a nullable list of watched strategies and a total count kept as a string.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep

@Keep
data class StFavouriteResBean(
    val watchingList: List<StrategyBean>?,
    val totalCount: String?,
)
