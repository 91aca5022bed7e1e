/*
 * Market payload of a socket message: market name, records, st and trade-time entries.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
class SocketDataBean(
    val market: String,
    val record: List<SocketRecord>,
    val st: String,
    val tradeTime: List<MarketCloseData>
)
