package unnamed

/**
 * The copy-trading screens' readings of loosely typed server values: a missing or unreadable value
 * reads as "", 0.0 or false.
 */
fun toSafeString(value: Any?): String = StringUtils.toSafeString(value)

fun toSafeDouble(value: Any?): Double = when (value) {
    is Number -> value.toDouble()
    else -> value?.toString()?.trim()?.toDoubleOrNull() ?: 0.0
}

@JvmName("toSafeDoubleOf")
fun Any?.toSafeDouble(): Double = toSafeDouble(this)

/** true for a Boolean true, "true" (any case) or 1. */
fun toSafeBoolean(value: Any?): Boolean = when (value) {
    is Boolean -> value
    is Number -> value.toInt() == 1
    is String -> value.trim().equals("true", ignoreCase = true) || value.trim() == "1"
    else -> false
}

/** The copy-trading server's service, as the view models call it. */
fun tradingApi(): TradingApiService = ApiClient.tradingApi()

/** A number's text without trailing zeros, e.g. "12.50" gives "12.5" and "3.00" gives "3". */
fun String?.trimZeros(): String = NumberUtil.formatDouble(this)

/** A text to show, "--" when there is none. */
fun String?.formatValue(): String = if (isNullOrEmpty()) "--" else this

/** A count, 0 when there is none. */
fun Int?.orEmpty0(): Int = this ?: 0

/** A number's text as a Double, 0.0 when it is not a number. */
fun String?.toDoubleCatching(): Double = NumberUtil.toDoubleCatching(this)
