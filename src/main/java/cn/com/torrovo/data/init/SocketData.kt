/*
 * Top-level socket message: a type tag, an optional market payload and optional notifications.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
data class SocketData(
    val messageType: String? = "",
    val data: SocketDataBean? = null,
    val message: List<SocketNotificationData>? = null
)
