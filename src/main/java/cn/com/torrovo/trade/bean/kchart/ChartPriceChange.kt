/*
 * Holds reference prices for one symbol in a time zone: today's open, previous closes, period
 * opens, and hourly, daily and monthly highs and lows, each a nullable string defaulting to null.
 */
package cn.com.torrovo.trade.bean.kchart

import androidx.annotation.Keep

@Keep
data class ChartPriceChange(
    var timeZone: String? = null,
    var symbol: String? = null,
    var baseSymbol: String? = null,
    var presentOpen: String? = null,
    var yesterdayClose: String? = null,
    var weekClose: String? = null,
    var weekOpen: String? = null,
    var monthClose: String? = null,
    var monthOpen: String? = null,

    var hourHigh: String? = null,
    var dayHigh: String? = null,
    var monthHigh: String? = null,
    var hourLow: String? = null,
    var dayLow: String? = null,
    var monthLow: String? = null,
)
