/*
 * Holds one chat message with brand, time and sender; messageType and replyUserName stay mutable
 * after construction.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
data class ChartMessage(
    val brand: String,
    val chatConfigureId: Int,
    val chatContent: String,
    val chatTime: Long,
    val id: String,
    val userName: String,
    var messageType: Int = 0,
    var replyUserName: String = "",
)
