package unnamed

/**
 * An amount in its currency's digits (BTC/ETH 8, JPY/USC 0, others 2), not grouped, so it can go
 * into an input or a request as it is; empty or not a number gives 0 ("0.00"). Rounded half up,
 * or cut down with [roundDown] (a limit shown to the user must not exceed the real one).
 */
fun String?.formatAmount(currency: String = UserSession.getCurrencyType(), roundDown: Boolean = false): String =
    NumberUtil.format(this, NumberUtil.currencyDigits(currency), !roundDown)

fun Number?.formatAmount(currency: String = UserSession.getCurrencyType(), roundDown: Boolean = false): String =
    NumberUtil.format(this, NumberUtil.currencyDigits(currency), !roundDown)

/** Half up when [isDecimalRounding], else cut down. */
fun String?.formatAmount(isDecimalRounding: Boolean, currency: String = UserSession.getCurrencyType()): String =
    formatAmount(currency, roundDown = !isDecimalRounding)

/** The amount with [digits] decimals, half up. */
fun String?.formatAmount(digits: Int): String = NumberUtil.format(this, digits, true)

/** [value] in the session currency's digits. */
fun formatAmount(value: String?): String = value.formatAmount()


/** [formatAmount] for [currency] under the name the transfer details call. */
fun String?.numCurrencyFormat(currency: String): String = formatAmount(currency)

/** An amount in the session currency's digits ([formatAmount]), as the funds pages call it. */
fun Number?.formatNumber(): String = formatAmount()

fun String?.formatNumber(): String = formatAmount()

/** A rate as a plain number rounded (or cut) to [digits] places, "0" when not a number; the share card's rates. */
fun Double?.formatPercent(digits: Int, isRound: Boolean): String = NumberUtil.formatDecimal(this, digits, isRound, "0")

/** [formatPercent] for a rate held as text. */
fun String?.formatPercentText(digits: Int, isRound: Boolean): String = NumberUtil.formatDecimal(this, digits, isRound, "0")

/** [formatAmount] under the name the share card's strategy profit calls it by. */
fun Double?.formatMoney(): String = formatAmount()
