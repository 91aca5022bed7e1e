/*
 * Wraps a non-null list of NoticeBean; unlike the sibling wrappers, obj has no default value.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep

@Keep
data class NewNoticeData(
    val obj: List<NoticeBean>
)
