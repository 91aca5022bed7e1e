/*
 * Holds one chat message with its sender and attributes; EventName may be null, and messageType is
 * mutable with a default of 0.
 */
package cn.com.obmerel.page

import androidx.annotation.Keep

@Keep
data class AWSMessageData(
    val Attributes: MessageAttributes,
    val Content: String,
    val Id: String,
    val RequestId: String,
    val SendTime: String,
    val Sender: Sender,
    val Type: String,
    val EventName: String?,
    var messageType:Int = 0
)
