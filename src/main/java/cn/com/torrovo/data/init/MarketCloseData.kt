/*
 * Pairs a symbol with a state string; both are required and non-null.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
data class MarketCloseData(
    val state: String, // MarketClose TradingRoom
    val symbol: String
)
