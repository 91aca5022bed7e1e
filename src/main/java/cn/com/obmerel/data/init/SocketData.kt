/*
 * Wraps a socket message, and the no-arg constructor leaves data and message null.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
data class SocketData(
    val messageType: String?,
    val data: SocketDataBean?,
    val message: List<SocketNotificationData?>?
) {
    constructor() : this("", null, null)
}
