/*
 * Holds one fiat currency option as a name and a value.
 */
package cn.com.torrovo.data.wallet

import androidx.annotation.Keep

@Keep
data class WalletFiatCurrencyApiData(
    val name: String,
    val value: String,
)
