/*
 * Pairs a nullable watcher list with a total count stored as a string.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

@Keep
data class StWatchersResBean(
    val fansList: MutableList<StWatchersListBean>?,
    val totalCount: String?,

    )
