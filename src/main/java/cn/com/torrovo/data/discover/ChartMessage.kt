/*
 * Holds one chat message; only messageType and replyUserName are mutable, defaulting to zero and
 * an empty string.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep

@Keep
data class ChartMessage(
    val brand: String,
    val chatConfigureId: Int,
    val chatContent: String,
    val chatTime: Long,
    val id: String,
    val userName: String,
    /**
     * 消息类型
     */
    var messageType: Int = 0,

    /**
     * 回复用户名字
     */
    var replyUserName: String = ""
)
