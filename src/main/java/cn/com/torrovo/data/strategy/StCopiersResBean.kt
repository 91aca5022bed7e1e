/*
 * One page of copier entries; the paging counts arrive as nullable strings.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

@Keep
data class StCopiersResBean(
    val content: List<StCopiersListBean>?,
    val size: String?,
    val totalNum: String?,
    val page: String?,
)
