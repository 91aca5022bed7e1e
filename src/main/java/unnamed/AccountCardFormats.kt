package unnamed

/** The amount in [currency]'s number of decimals (JPY none, BTC eight, most two). */
fun String.formatCurrencyAmount(currency: String): String = formatByCurrency(this, currency)

/** The text without [chars] at either end ("100 " with no currency after it becomes "100"). */
fun String.cleanText(chars: String): String = trim { it in chars }

/** The number the text holds, 0 when it holds none. */
fun String?.parseNumberOrDefault(): Double = this?.trim()?.toDoubleOrNull() ?: 0.0

/** The colour that theme attribute [attr] names in this context's theme. */
fun android.content.Context.getThemeColor(attr: Int): Int = ContextColorUtils.getAttrColor(this, attr)

