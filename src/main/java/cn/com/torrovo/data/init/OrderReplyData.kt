/*
 * Pairs a list of notice strings with a message type that defaults to 9.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
data class OrderReplyData(
    val messageType: Int = 9,//1:系统通告
    val notices: List<String>
)
