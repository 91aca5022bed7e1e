/*
 * Holds a nullable fan list, a total count kept as a string, and a nullable watched flag.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep

@Keep
data class StFansResBean(
    val fansList: List<StFansListBean>?,
    val totalCount: String?,
    val watched: Boolean?,
)
