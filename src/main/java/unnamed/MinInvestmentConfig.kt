package unnamed

/**
 * The least a copier may invest in a strategy, by the account currency; the strategy-offers
 * screen and the strategy minimums screen both ask for it here.
 */
object MinInvestmentConfig {
    fun getMinInvestment(currency: String?): Int = when (currency) {
        "AUD", "NZD", "SGD", "CAD" -> 15
        "HKD" -> 80
        "PLN", "AED" -> 40
        "INR", "USC" -> 800
        "JPY" -> 1400
        else -> 10
    }
}
