package unnamed

/** Currency codes as the screens write them. */
object CurrencyUtil {

    /** The code trimmed and in capitals ("usd " -> "USD"); "" for none. */
    @JvmStatic
    fun formatCurrency(currency: String?): String = currency.orEmpty().trim().uppercase()
}
