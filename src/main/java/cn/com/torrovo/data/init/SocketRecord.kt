/*
 * Holds one socket message: a trade record, a user record, an integer type and optional order
 * fields as text.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
class SocketRecord(
    val TradeRecord: SocketTradeRecord,
    val type: Int,
    val cmd: String? = null,
    val price: String? = null,
    val symbol: String? = null,
    var baseSymbol: String? = null,
    val volume: String? = null,
    val UserRecord: SocketUserRecord
) {
}
