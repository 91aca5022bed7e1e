/*
 * Carries optional custom metadata and a replied-to user name; either may be null.
 */
package cn.com.obmerel.page

import androidx.annotation.Keep

@Keep
data class MessageAttributes(
    val CustomMetadata: String?,
    val replyUserName:String?
)
