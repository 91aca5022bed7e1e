package unnamed

/**
 * A profit or loss as the account screens show it: in [currency]'s digits (the session's by default), a gain with
 * its "+" sign (a loss keeps its "-"), e.g. 12.5 gives "+12.50", -3 gives "-3.00", 0 gives "0.00".
 */
fun Any?.formatProfit(currency: String = UserSession.getCurrencyType()): String {
    val text = this?.toString().formatAmount(currency)
    return if (NumberUtil.compare(text, "0") == 1) "+$text" else text
}

/** An amount held as text, in the session currency's digits. */
fun String?.formatAmountString(): String = formatAmount()
