/*
 * One notice record: every field defaults to null, read is the only var, and secondTitle holds a
 * list of strings.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep

@Keep
data class NoticeBean(
    val content: String? = null,
    val firstTitle: String? = null,
    val secondTitle: List<String>? = null,
    val id: String? = null,
    val publishTime: String? = null,
    var read: Boolean? = null,
    val redirectInfo: PushBean? = null,
)
