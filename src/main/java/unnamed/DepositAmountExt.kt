package unnamed

import java.math.RoundingMode

// The deposit screens' amount helpers, in the forms their callers use; the decimal arithmetic is
// NumberFormatUtilsKt's string arithmetic.

fun String?.valueOrEmpty(): String = this ?: ""

/** This text as a number; blank or not a number gives 0. */
fun String?.parseDouble(): Double = this?.trim()?.toDoubleOrNull() ?: 0.0

fun String?.parseFloat(): Float = this?.trim()?.toFloatOrNull() ?: 0f

fun String?.parseLong(): Long = this?.trim()?.toLongOrNull() ?: 0L

/** Runs of white space become one [separator]; the ends are trimmed. */
fun String?.normalizeSpaces(separator: String): String =
    this?.trim()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() }?.joinToString(separator).orEmpty()

/** An amount in [currency]'s digits (see formatAmount). */
fun Double?.formatDoubleAmount(currency: String): String = formatAmount(currency)

/** Compares two decimal amounts: 1 if this is larger, 0 if equal, -1 if smaller. */
fun String?.compareAmount(other: String?): Int = compareStrings(other).coerceIn(-1, 1)

/** An amount typed or formatted with grouping, back in [currency]'s digits without it. */
fun String?.cleanAmount(currency: String): String = this?.replace(",", "").formatAmount(currency)

fun String?.subtract(other: String?): String = subtractStrings(other)

/** This amount to [decimalPlaces], half up when [isRound], else cut down. */
fun String.roundTo(decimalPlaces: Int, isRound: Boolean): String = formatStringNumber(decimalPlaces, isRound)

/** This value divided by [divisor] to [scale] places (half up); 0 for a zero divisor. */
fun Float.divideFloat(divisor: Float, scale: Int): Float =
    if (divisor == 0f) 0f
    else toBigDecimal().divide(divisor.toBigDecimal(), scale, RoundingMode.HALF_UP).toFloat()

fun Float.multiplyFloat(other: Float): Float = toBigDecimal().multiply(other.toBigDecimal()).toFloat()
