package unnamed

/** The value helpers of the order form's views (volume, pending price, take profit / stop loss). */

fun String?.isEmptyString(): Boolean = isNullOrEmpty()

/** The text, or [default] when it is null or empty. */
fun String?.stringOrDefault(default: String = ""): String = if (isNullOrEmpty()) default else this

fun Boolean?.booleanOrDefault(default: Boolean = false): Boolean = this ?: default

fun Int?.intOrDefault(default: Int = 0): Int = this ?: default

/** An amount in the account's currency, rounded to its decimals (none for JPY-like currencies). */
fun String.formatStringValue(): String = formatByCurrencyRounded(UserSession.getCurrencyType())

/** How many [step]s the volume holds, to [scale] decimals (the volume itself without a step). */
fun String.roundToStep(step: String?, scale: Int): String =
    if (step.isNullOrEmpty() || step.compareStrings("0") != 1) formatStringNumber(scale) else divideWithScale(step, scale)
