/*
 * Holds a message's id, request id, action, content and attributes, without data-class equality.
 */
package cn.com.obmerel.page

import androidx.annotation.Keep

@Keep
class MessageData (val id:String, val RequestId:String, val action:String, val content:String, val attributes:MessageAttributes)
