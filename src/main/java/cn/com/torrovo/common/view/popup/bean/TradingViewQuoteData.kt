/*
 * Mutable holder for one symbol's ask, bid, rate and optional last-update text.
 */
package cn.com.torrovo.common.view.popup.bean

import androidx.annotation.Keep

/**
 * Shrinkers keep this class and its field names unchanged.
 */
@Keep
data class TradingViewQuoteData(
    var ask: Float = 0F,
    var bid: Float = 0F,
    var rate: Float = 0F,
    var lasttime: String? = null,
    var symbol: String = ""
)
