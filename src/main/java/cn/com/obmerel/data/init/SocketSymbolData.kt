/*
 * Holds a quote update for one symbol, with every field nullable and mutable.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
class SocketSymbolData(
    var symbol: String?,
    var ask: Float?,
    var bid: Float?,
    var high: Float?,
    var low: Float?,
    var lasttime: String?
)
