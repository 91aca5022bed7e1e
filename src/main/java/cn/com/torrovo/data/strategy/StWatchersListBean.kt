/*
 * Describes one watcher entry whose fields are all read-only and nullable.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

@Keep
data class StWatchersListBean(
    val avatar: String?,
    val tradeAccountNo: String?,
    val createTime: String?,
)
