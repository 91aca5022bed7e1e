/*
 * Carries a currency symbol, a logo URL and non-null deposit, withdrawal and general status codes.
 */
package cn.com.torrovo.data.wallet

import androidx.annotation.Keep

@Keep
data class WalletCryptoCurrencyApiData(
    val symbol: String,
    val symbolLogoImageUrl: String,
    val depositStatus: Int,
    val withdrawalStatus: Int,
    val status: Int
)
