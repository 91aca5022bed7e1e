/*
 * One page of StProfileCopyContentBean entries plus paging metadata; only the first, last and
 * empty flags are non-nullable.
 */
package cn.com.obmerel.signals.stSignal.center.bean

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
