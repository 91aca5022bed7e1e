/*
 * Wraps the order key carried inside a socket trade record.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
class SocketTradeRecord(
    val orderKey: String
) {

}
