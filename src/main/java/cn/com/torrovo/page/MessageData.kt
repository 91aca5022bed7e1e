/*
 * Holds one message record: ids, an action, its content and MessageAttributes.
 */
package cn.com.torrovo.page

import androidx.annotation.Keep

@Keep
class MessageData(
    val id: String,
    val RequestId: String,
    val action: String,
    val content: String,
    val attributes: MessageAttributes
){
}
