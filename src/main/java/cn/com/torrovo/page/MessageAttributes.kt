/*
 * Holds two nullable strings, CustomMetadata and replyUserName, as an immutable value.
 */
package cn.com.torrovo.page

import androidx.annotation.Keep

@Keep
data class MessageAttributes(
    val CustomMetadata: String?,
    val replyUserName: String?
)
