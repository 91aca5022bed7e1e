/*
 * Wraps a socket user record's leverage, which is kept as text.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
class SocketUserRecord(
    val leverage: String
) {
}
