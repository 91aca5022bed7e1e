package unnamed

import java.math.BigDecimal

/**
 * Null-safe reads of the server's optional fields. A missing text becomes "" (or the default
 * given), a missing number 0, a missing flag false; "--" marks a value that is not there to show.
 */
object StringUtils {

    private const val PLACEHOLDER = "--"

    @JvmStatic fun ifNull(value: String?): String = value ?: ""
    @JvmStatic fun ifNull(value: String?, default: String): String = value ?: default
    @JvmStatic fun <T> ifNull(value: T?, default: T): T = value ?: default
    @JvmStatic fun <T> ifNull(value: List<T>?): List<T> = value ?: emptyList()
    @JvmStatic fun ifNullString(value: Any?): String = value?.toString() ?: ""
    @JvmStatic fun ifNullText(value: CharSequence?): String = value?.toString() ?: ""
    @JvmStatic @JvmOverloads fun ifNullInt(value: Int?, default: Int = 0): Int = value ?: default
    @JvmStatic fun ifNullLong(value: Long?): Long = value ?: 0L
    @JvmStatic fun longOrDefault(value: Long?, default: Long): Long = value ?: default
    @JvmStatic fun safeInt(value: Number?): Int = value?.toInt() ?: 0
    @JvmStatic fun toIntSafe(value: String?): Int = value?.trim()?.toIntOrNull() ?: 0
    @JvmStatic fun toStr(value: Any?): String = value?.toString() ?: ""
    /** A flag from a Boolean or its text ("true" in any case); anything else is false. */
    @JvmStatic fun toBoolean(value: Any?): Boolean = when (value) {
        is Boolean -> value
        is String -> value.equals("true", ignoreCase = true)
        else -> false
    }
    /** A whole count with thousands separators ("12345" shows as "12,345"); other text as it is. */
    @JvmStatic fun formatCount(value: String?): String =
        value?.trim()?.toLongOrNull()?.let { java.text.NumberFormat.getIntegerInstance(java.util.Locale.ENGLISH).format(it) } ?: value.orEmpty()
    @JvmStatic fun ifNullDouble(value: Number?): Double = value?.toDouble() ?: 0.0
    @JvmStatic fun ifNullBoolean(value: Boolean?): Boolean = value ?: false
    @JvmStatic fun ifNullOrEmpty(value: String?, default: String): String = if (value.isNullOrEmpty()) default else value

    @JvmStatic fun orDefault(value: String?): String = value ?: ""
    @JvmStatic fun orDefault(value: Int?): String = value?.toString() ?: ""
    @JvmStatic fun orDefault(value: String?, default: String): String = if (value.isNullOrEmpty()) default else value
    @JvmStatic fun <T> orDefault(value: T?, default: T): T = value ?: default
    @JvmStatic fun orDefaultValue(value: Any?): String = value?.toString() ?: ""
    @JvmStatic fun nullToEmpty(value: String?): String = value ?: ""
    @JvmStatic fun orEmpty(value: String?): String = value ?: ""
    @JvmStatic fun firstNonNull(value: String?, default: String): String = value ?: default
    @JvmStatic fun nonNull(value: String?): String = value ?: ""
    @JvmStatic fun nullToDefault(value: String?): String = value ?: ""
    @JvmStatic fun nullSafe(value: String?): String = value ?: ""
    @JvmStatic fun nullSafeFormat(value: String?): String = value ?: ""
    @JvmStatic fun safeString(value: Any?): String = value?.toString() ?: ""
    @JvmStatic fun toSafeString(value: Any?): String = value?.toString() ?: ""
    @JvmStatic fun toStringOrEmpty(value: Any?): String = value?.toString() ?: ""
    @JvmStatic fun format(value: Any?): String = value?.toString() ?: ""
    @JvmStatic @JvmOverloads fun formatOrDefault(value: String?, default: String = ""): String = value ?: default
    @JvmStatic fun formatOrEmpty(value: Any?): String = value?.toString() ?: ""
    @JvmStatic fun stringOrNull(value: Any?): String? = value?.toString()
    /** The text, or null when it is null or empty. */
    @JvmStatic fun valueOrNull(value: String?): String? = if (value.isNullOrEmpty()) null else value

    @JvmStatic @JvmOverloads fun stringOrDefault(value: String?, default: String = ""): String = if (value.isNullOrEmpty()) default else value
    @JvmStatic fun valueOrDefault(value: String?, default: String): String = if (value.isNullOrEmpty()) default else value
    @JvmStatic fun withDefault(value: String?, default: String): String = if (value.isNullOrEmpty()) default else value
    @JvmStatic fun strOrDefault(value: String?, default: String): String = if (value.isNullOrEmpty()) default else value
    @JvmStatic fun defaultIfNull(value: String?, default: String): String = value ?: default
    @JvmStatic fun emptyDefaultIfBlank(value: String?, default: String): String = if (value.isNullOrBlank()) default else value
    /** "--" in place of a missing or empty value. */
    @JvmStatic fun orPlaceholder(value: String?): String = if (value.isNullOrEmpty()) PLACEHOLDER else value

    @JvmStatic @JvmOverloads fun booleanOrDefault(value: Boolean?, default: Boolean = false): Boolean = value ?: default
    @JvmStatic fun booleanOrElse(value: Boolean?, default: Boolean): Boolean = value ?: default
    @JvmStatic fun nullToZero(value: Int?): Int = value ?: 0

    /** A number from an Int, another number or a numeric text; anything else gives the default. */
    @JvmStatic fun intOrDefault(value: Any?, default: Int): Int = when (value) {
        is Int -> value
        is Number -> value.toInt()
        is String -> value.trim().toIntOrNull() ?: value.trim().toDoubleOrNull()?.toInt() ?: default
        else -> default
    }
    @JvmStatic fun toIntCatching(value: String?): Int = intOrDefault(value, 0)
    @JvmStatic fun toLongOrDefault(value: String?, default: Long): Long = value?.trim()?.toLongOrNull() ?: default
    @JvmStatic fun parseDouble(value: String?): Double = value?.trim()?.toDoubleOrNull() ?: 0.0
    @JvmStatic fun floatOrDefault(value: String?): Float = value?.trim()?.toFloatOrNull() ?: 0f

    /** KYC level and its status as the verify dialog lists them ("" and the default when missing). */
    @JvmStatic fun toLevelStatus(value: Int?, default: Int): Int = value ?: default

    /** A number text as it is shown: a plain decimal without exponent or trailing zeros; the default when not a number. */
    @JvmStatic fun formatNumber(value: String?, default: String): String =
        value?.trim()?.toBigDecimalOrNull()?.stripTrailingZeros()?.toPlainString()?.let { if (it == "-0") "0" else it } ?: default
    @JvmStatic fun formatDecimal(value: String?): String = formatNumber(value, "0")

    @JvmStatic fun equalsText(a: String?, b: String?, ignoreCase: Boolean): Boolean = a.equals(b, ignoreCase)
    @JvmStatic fun areEqual(a: Any?, b: Any?): Boolean = a == b
    @JvmStatic fun contains(text: String?, part: String): Boolean = text?.contains(part) == true
    /** Runs of white space become one space, and the ends are trimmed. */
    @JvmStatic fun normalize(value: String?): String = value?.trim()?.replace(Regex("\\s+"), " ") ?: ""

    private fun String.toBigDecimalOrNull(): BigDecimal? = runCatching { BigDecimal(this) }.getOrNull()
}

/** [value], or [default] when it is null. */
fun floatOrDefault(value: Float?, default: Float): Float = value ?: default

/** [value], or [default] when it is null or empty. */
fun stringOrDefault(value: String?, default: String): String = StringUtils.stringOrDefault(value, default)
