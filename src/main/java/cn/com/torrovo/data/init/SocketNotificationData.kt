/*
 * One notification carried in a socket message; all four fields are nullable strings.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
class SocketNotificationData(
    val body: String?,
    val key: String?,
    val type: String?,
    val data: String?
)
