/*
 * Wraps one page of StProfileCopyContentBean entries with paging fields. Only first, last and
 * empty are non-nullable; the counts and page number may be null.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

@Keep
data class StProfileCopyResBean(
    val content: MutableList<StProfileCopyContentBean>?,
    val last: Boolean,
    val totalElements: Int?,
    val totalPages: Int?,
    val first: Boolean,
    val size: Int?,
    val number: Int?,
    val numberOfElements: Int?,
    val empty: Boolean
)
