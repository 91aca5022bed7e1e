/*
 * Carries wallet balance totals as nullable strings, along with account lists, asset lists and a
 * crypto/fiat currency pair.
 */
package cn.com.torrovo.data.wallet

import androidx.annotation.Keep

/**
 * Every field has a default (empty string or null), so an instance can be built with no arguments.
 */
@Keep
data class WalletHomeData(
    val totalCryptoBalance: String? = "",
    val totalFiatBalance: String? = "",
    val totalCryptoAvailableBalance: String? = "",
    val totalFiatAvailableBalance: String? = "",
    val totalFiatBenefitsAvailableBalance: String? = "",
    val currencyAccounts: List<CurrencyAccount>? = null,
    val accountAssetRes: List<AccountAsset>? = null,
    val currency: WalletCurrentCurrency? = null
)
