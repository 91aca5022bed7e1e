/*
 * Holds a nullable fan list, a total count kept as a string, and a watched flag.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

@Keep
data class StFansResBean(
    val fansList: List<StFansListBean>?,
    val totalCount: String?,
    val watched: Boolean?
)
