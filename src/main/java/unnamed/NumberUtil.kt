package unnamed

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Decimal arithmetic and number text for prices, lots and amounts.
 * Inputs are texts or numbers; empty text, "null" or text that is not a
 * number counts as 0. Results of arithmetic are plain decimal texts, so "0.1" plus "0.2" is "0.3".
 *
 * Digits follow the rules of the number helpers in NumberFormatUtilsKt: a price keeps its
 * symbol's digits, cut down (FLOOR) unless rounding is asked for (HALF_UP); an amount keeps its
 * currency's digits (BTC/ETH 8, JPY/USC 0, others 2); amounts shown to the user are grouped by
 * thousands ("1,234.50"), amounts sent on are not.
 */
object NumberUtil {

    private fun decimalOrNull(value: Any?): BigDecimal? = when (value) {
        null -> null
        is BigDecimal -> value
        is Double -> if (value.isNaN() || value.isInfinite()) null else BigDecimal(value.toString())
        is Float -> if (value.isNaN() || value.isInfinite()) null else BigDecimal(value.toString())
        is Number -> BigDecimal(value.toString())
        else -> value.toString().trim().let { text ->
            if (text.isEmpty() || text.contains("null")) null else runCatching { BigDecimal(text) }.getOrNull()
        }
    }

    private fun decimal(value: Any?): BigDecimal = decimalOrNull(value) ?: BigDecimal.ZERO

    private fun plain(value: BigDecimal): String = value.toPlainString()

    /** Digits of a currency's amounts. */
    @JvmStatic
    fun currencyDigits(currency: String?): Int = when (currency) {
        "BTC", "ETH" -> 8
        "JPY", "USC" -> 0
        else -> 2
    }

    // ---- arithmetic ----

    @JvmStatic fun add(a: Any?, b: Any?): String = plain(decimal(a).add(decimal(b)))
    @JvmStatic fun sub(a: Any?, b: Any?): String = plain(decimal(a).subtract(decimal(b)))
    @JvmStatic fun multiply(a: Any?, b: Any?): String = plain(decimal(a).multiply(decimal(b)))

    /** [a] / [b] kept to [scale] digits (half up); "0" when [b] is 0. */
    @JvmStatic
    fun div(a: Any?, b: Any?, scale: Int): String {
        val divisor = decimal(b)
        if (divisor.signum() == 0) return "0"
        return plain(decimal(a).divide(divisor, scale.coerceAtLeast(0), RoundingMode.HALF_UP))
    }

    /** 1 when [a] is greater than [b], -1 when less, 0 when equal ("1.0" equals "1"). */
    @JvmStatic fun compare(a: Any?, b: Any?): Int = decimal(a).compareTo(decimal(b)).coerceIn(-1, 1)

    // ---- fixed digits ----

    /**
     * [value] with exactly [digits] decimals: cut down (FLOOR) unless [isRound], then half up.
     * "1.239" to 2 gives "1.23" (or "1.24" rounded); a value that is not a number gives 0.
     */
    @JvmStatic
    @JvmOverloads
    fun format(value: Any?, digits: Int, isRound: Boolean = false): String =
        plain(decimal(value).setScale(digits.coerceAtLeast(0), if (isRound) RoundingMode.HALF_UP else RoundingMode.FLOOR))

    /** As [format], but [default] when [value] is not a number. */
    @JvmStatic
    fun formatDecimal(value: Any?, digits: Int, isRound: Boolean, default: String): String =
        if (decimalOrNull(value) == null) default else format(value, digits, isRound)
    @JvmStatic fun formatFixed(value: Any?, digits: Int): String = format(value, digits, false)
    /** Rounded half up to [digits]. */
    @JvmStatic fun formatRound(value: Any?, digits: Int): String = format(value, digits, true)

    /** As [format] without the trailing zeros: "1.50" becomes "1.5", "2.00" becomes "2". */
    @JvmStatic
    @JvmOverloads
    fun formatTrimmed(value: Any?, digits: Int, isRound: Boolean = false): String =
        BigDecimal(format(value, digits, isRound)).stripTrailingZeros().let { if (it.signum() == 0) "0" else plain(it) }

    /** A double as a plain decimal text (no exponent): 1.0E-5 gives "0.00001". */
    @JvmStatic fun formatDouble(value: Any?): String = plain(decimal(value).stripTrailingZeros().let { if (it.signum() == 0) BigDecimal.ZERO else it })

    // ---- amounts ----

    /** An amount in [currency]'s digits, half up, not grouped (as sent on or put in an input). */
    @JvmStatic
    @JvmOverloads
    fun formatAmount(value: Any?, currency: String? = UserSession.getCurrencyType()): String =
        format(value, currencyDigits(currency), true)

    /** An amount as shown: [currency]'s digits, half up, grouped by thousands ("1,234.50"). */
    @JvmStatic
    @JvmOverloads
    fun formatByCurrency(value: Any?, currency: String? = UserSession.getCurrencyType()): String {
        val digits = currencyDigits(currency)
        val pattern = if (digits == 0) "#,##0" else "#,##0." + "0".repeat(digits)
        return DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ENGLISH))
            .format(decimal(value).setScale(digits, RoundingMode.HALF_UP))
    }

    // ---- parsing ----

    @JvmStatic fun parseDouble(value: Any?, default: Double): Double = decimalOrNull(value)?.toDouble() ?: default
    @JvmStatic fun parseDouble(value: Any?): Double = parseDouble(value, 0.0)
    @JvmStatic @JvmOverloads fun toDoubleOrDefault(value: Any?, default: Double = 0.0): Double = parseDouble(value, default)
    @JvmStatic fun toDouble(value: Any?): Double = parseDouble(value, 0.0)
    @JvmStatic fun toDoubleOrZero(value: Any?): Double = parseDouble(value, 0.0)
    @JvmStatic fun toDoubleSafe(value: Any?): Double = parseDouble(value, 0.0)
    @JvmStatic fun toDoubleCatching(value: Any?): Double = parseDouble(value, 0.0)

    @JvmStatic @JvmOverloads fun toFloatOrDefault(value: Any?, default: Float = 0f): Float = decimalOrNull(value)?.toFloat() ?: default
    @JvmStatic fun toFloat(value: Any?): Float = toFloatOrDefault(value, 0f)
    @JvmStatic fun toFloatSafe(value: Any?): Float = toFloatOrDefault(value, 0f)
    @JvmStatic fun toFloatOrZero(value: Any?): Float = toFloatOrDefault(value, 0f)
    @JvmStatic fun parseFloat(value: Any?): Float = toFloatOrDefault(value, 0f)

    /** Whole part of a number ("12.9" gives 12); [default] when not a number. */
    @JvmStatic @JvmOverloads fun toIntOrDefault(value: Any?, default: Int = 0): Int = decimalOrNull(value)?.toInt() ?: default
    @JvmStatic fun toInt(value: Any?): Int = toIntOrDefault(value, 0)
    @JvmStatic fun toIntCatching(value: Any?): Int = toIntOrDefault(value, 0)
    @JvmStatic fun parseInt(value: Any?): Int = toIntOrDefault(value, 0)
    @JvmStatic @JvmOverloads fun toLongOrDefault(value: Any?, default: Long = 0L): Long = decimalOrNull(value)?.toLong() ?: default
    @JvmStatic fun toLongCatching(value: Any?): Long = toLongOrDefault(value, 0L)
    @JvmStatic fun orDefault(value: Long?, default: Long): Long = value ?: default

    // ---- texts ----

    /** [text] from [start] to [end], or [fallback] when the range does not fit (e.g. indexOf gave -1). */
    @JvmStatic
    fun substringOr(text: String?, start: Int, end: Int, fallback: String): String =
        if (text == null || start < 0 || end > text.length || start > end) fallback else text.substring(start, end)

    @JvmStatic fun substringSafe(text: String?, start: Int, end: Int): String = substringOr(text, start, end, "")

    @JvmStatic fun formatText(text: String?): String? = text?.trim()

    /** Pixels for [dp] density-independent pixels. */
    @JvmStatic fun dp2px(dp: Number): Number = DimensionUtils.dpToPx(dp)
}
