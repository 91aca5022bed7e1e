/*
 * Holds an exchange rate as text, its source and target currencies, and a display flag.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class ExchangeRateData(
    var rate: String? = null,
    var currencyFrom: String? = null,
    var currencyTo: String? = null,
    var showExchangeRate: Boolean? = false
)
