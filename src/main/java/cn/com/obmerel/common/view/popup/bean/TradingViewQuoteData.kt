/*
 * Mutable quote snapshot whose ask, bid and rate default to 0f, with a nullable string timestamp.
 */
package cn.com.obmerel.common.view.popup.bean

import androidx.annotation.Keep

@Keep
data class TradingViewQuoteData(
    //卖价
    var ask: Float = 0f,
    //买价
    var bid: Float = 0f,
    //涨跌幅
    var rate: Float = 0f,
    //时间戳
    var lasttime: String? = null
)
