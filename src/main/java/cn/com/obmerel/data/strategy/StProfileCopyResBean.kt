/*
 * Holds one page of follower copy content plus paging details: first, last and empty are non-null
 * flags, while the counts are nullable Ints.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep

@Keep
data class StProfileCopyResBean(

    val content: List<StProfileCopyContentBean>?,
    val last: Boolean,
    val totalElements: Int?,
    val totalPages: Int?,
    val first: Boolean,
    val size: Int?,
    val number: Int?,
    val numberOfElements: Int?,
    val empty: Boolean
)
