/*
 * Models a socket payload made of an account and a list of notifications, both defaulting to null.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
data class WsSocketData(
    val account: String? = null,
    val message: List<SocketNotificationData>? = null,
)
