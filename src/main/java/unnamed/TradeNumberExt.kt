package unnamed

import java.util.Currency
import java.util.Locale

// The trade screens' number helpers, in the forms their callers use; each rests on the decimal
// string arithmetic of NumberFormatUtilsKt.

/** This value divided by [divisor], kept to [scale] places (half up); "0" for a zero divisor. */
fun String?.divideWithScale(divisor: String?, scale: Int): String = divideStrings(divisor, scale)

/** [value] divided by [divisor] to [scale] places. */
fun formatWithScale(value: String?, divisor: String?, scale: Int): String = value.divideStrings(divisor, scale)

/** [value] rounded half up to [digits] places. */
fun formatRoundedDigits(value: String, digits: Int): String = value.formatStringNumber(digits, true)

/** This value rounded half up to [digits] places. */
fun String.roundToScale(digits: Int): String = formatStringNumber(digits, true)

/** Compares two decimal strings: 1 if this is larger, 0 if equal, -1 if smaller. */
fun String?.compareNumber(other: String?): Int = compareStrings(other)

fun String?.parseDoubleOrZero(): Double = parseDoubleOrDefault(0.0)

fun parseDoubleOrZero(value: String?, default: Double): Double = value.parseDoubleOrDefault(default)

fun addDoubles(a: Double, b: Double): Double = a.addAsDouble(b)

/** [value] to [keepNum] places; a missing value counts as zero. */
fun formatStringOrDefault(value: String?, keepNum: Int, isRound: Boolean): String =
    (value?.takeIf { it.isNotBlank() } ?: "0").formatStringNumber(keepNum, isRound)

/** An amount in the precision of [currency] (the session's when null), with "+" before a gain. */
fun formatSignedAmount(value: Double, currency: String?, isRound: Boolean): String {
    val text = value.formatNumberWithCurrency(currency ?: UserSession.getCurrencyType(), isRound)
    return if (value > 0) "+$text" else text
}

/** An amount in the precision of [currency] (the session's when null) after the currency's symbol. */
fun formatAmountWithSymbol(value: String?, currency: String?, isRound: Boolean): String {
    val code = currency ?: UserSession.getCurrencyType()
    val symbol = runCatching { Currency.getInstance(code).getSymbol(Locale.ENGLISH) }.getOrDefault(code)
    val text = value.formatStringWithCurrency(code, isRound)
    return if (text.startsWith("-")) "-$symbol${text.substring(1)}" else "$symbol$text"
}

/** This number to [decimalPlaces] (-1: the session currency's digits), cut down unless [isRound]; trailing zeros dropped unless [keepZero]. */
fun String?.formatDecimal(decimalPlaces: Int = -1, isRound: Boolean = false, keepZero: Boolean = true): String {
    val digits = if (decimalPlaces == -1) NumberUtil.currencyDigits(UserSession.getCurrencyType()) else decimalPlaces
    return if (keepZero) NumberUtil.format(this, digits, isRound) else NumberUtil.formatTrimmed(this, digits, isRound)
}

/** This number with [decimalPlaces] decimals as the pattern of [formatWithDecimals] writes it. */
fun String.formatWithDecimals(decimalPlaces: Int): String = formatWithDecimals(this, decimalPlaces)

fun String?.add(other: String?): String = addStrings(other)

fun String?.multiply(other: String?): String = multiplyStrings(other)

/** This value divided by [divisor] to [scale] places (half up); "0" for a zero divisor. */
fun String?.divide(divisor: String?, scale: Int): String = divideStrings(divisor, scale)

/** The text from [start] to [end], or "" when the range does not fit. */
fun String.substringCatching(start: Int, end: Int): String = substringOrDefault(start, end, "")

/** This number as a Float, [default] when it is not one. */
fun String?.toFloatCatching(default: Float = 0f): Float = NumberUtil.toFloatOrDefault(this, default)

/** This number as an Int, 0 when it is not one. */
fun String?.toIntCatching(): Int = NumberUtil.toIntCatching(this)
fun Int?.toIntCatching(): Int = this ?: 0

/** This number to [decimalPlaces], cut down unless [isRound]. */
fun Number?.formatDecimal(decimalPlaces: Int, isRound: Boolean = false): String = NumberUtil.format(this, decimalPlaces, isRound)

/** This number as a Float, 0 when it is not one. */
fun String?.floatOrZero(): Float = NumberUtil.toFloatOrZero(this)

/** [value] formatted to [keepNum] places, or [replacement] when it is zero. */
@JvmName("formatNonZeroOrOf")
fun formatNonZeroOr(value: Number, keepNum: Int, isRound: Boolean = false, replacement: String = "-"): String =
    value.formatNonZeroOr(keepNum, isRound, replacement)

/** [value] as a Float, 0 when it is not a number. */
fun toFloatOrZero(value: String?): Float = NumberUtil.toFloatOrZero(value)

fun Float?.orZero(): Float = this ?: 0f

/** A leverage such as "100.0" with [decimalPlaces] decimals, rounded; "" stays "". */
fun String?.formatLeverage(decimalPlaces: Int): String = if (isNullOrEmpty()) "" else formatDecimal(decimalPlaces, true)

/** A price with the product's [digits] decimals. */
fun String?.formatPrice(digits: Int, isRound: Boolean = false): String = formatDecimal(digits, isRound)
