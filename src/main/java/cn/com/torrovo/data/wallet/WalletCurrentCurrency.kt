/*
 * Pairs a crypto currency code with a fiat currency code.
 */
package cn.com.torrovo.data.wallet

import androidx.annotation.Keep

@Keep
data class WalletCurrentCurrency(val cryptoCurrency: String, val fiatCurrency: String)
