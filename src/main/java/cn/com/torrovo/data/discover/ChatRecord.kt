/*
 * Holds a list of nested ChartMessage rows under obj, with data-class equality.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep

@Keep
data class ChatRecord(
    val obj: List<ChartMessage>
) {
    /**
     * messageType and replyUserName are mutable, defaulting to 0 and empty, so they can change
     * after construction while the other fields stay fixed.
     */
    @Keep
    data class ChartMessage(
        val brand: String,
        val chatConfigureId: Int,
        val chatContent: String,
        val chatTime: Long,
        val id: String,
        val userName: String,
        var messageType: Int = 0,
        var replyUserName: String = ""
    )
}
