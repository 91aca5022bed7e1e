package unnamed

import cn.com.torrovo.R

/**
 * The wallet's currencies as shown: each currency's icon (a crypto or fiat default for one the
 * app has no icon for) and an amount written with its currency.
 */
object CurrencyIdGenerator {

    private val cryptoIcons = mapOf(
        "BTC" to R.drawable.img_wallet_currency_btc,
        "ETH" to R.drawable.img_wallet_currency_eth,
        "USDT" to R.drawable.img_wallet_currency_usdt,
        "USDC" to R.drawable.img_wallet_currency_usdc,
    )

    private val fiatIcons = mapOf(
        "USD" to R.drawable.img_wallet_currency_usd,
        "EUR" to R.drawable.img_wallet_currency_eur,
        "GBP" to R.drawable.img_wallet_currency_gbp,
        "AUD" to R.drawable.img_wallet_currency_aud,
        "CAD" to R.drawable.img_wallet_currency_cad,
        "HKD" to R.drawable.img_wallet_currency_hkd,
        "JPY" to R.drawable.img_wallet_currency_jpy,
        "NZD" to R.drawable.img_wallet_currency_nzd,
        "PLN" to R.drawable.img_wallet_currency_pln,
        "SGD" to R.drawable.img_wallet_currency_sgd,
    )

    @JvmStatic
    fun cryptoId(currency: String?): Int = cryptoIcons[currency.orEmpty().uppercase()] ?: R.drawable.img_wallet_currency_crypto_default

    @JvmStatic
    fun fiatId(currency: String?): Int = fiatIcons[currency.orEmpty().uppercase()] ?: R.drawable.img_wallet_currency_fiat_default

    /** The icon of any currency: a fiat one when it is fiat, else a crypto one. */
    @JvmStatic
    fun iconResource(currency: String?): Int =
        fiatIcons[currency.orEmpty().uppercase()] ?: cryptoId(currency)

    /** "12.50 USDT": the amount, a space and the currency code ("" for none). */
    @JvmStatic
    fun formatAmount(amount: String?, currencyCode: String?): String = "${amount.orEmpty()} ${currencyCode.orEmpty()}".trim()

    /** The currency's sign before the amount: "$12.50". */
    @JvmStatic
    fun withSymbol(amount: String?, symbol: String?): String = symbol.orEmpty() + amount.orEmpty()
}
