/*
 * Holds a socket payload with market, record list, st and tradeTime entries, all non-null.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
class SocketDataBean(
    val market: String,
    val record: List<SocketRecord?>,
    val st: String,
    val tradeTime: List<MarketCloseData>
)
