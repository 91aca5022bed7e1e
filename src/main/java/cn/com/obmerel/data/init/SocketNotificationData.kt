/*
 * Holds a socket notification whose body, key, type and data strings are all nullable.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
class SocketNotificationData(val body: String?, val key: String?, val type: String?,val data: String?)
