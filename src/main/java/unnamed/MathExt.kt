package unnamed

import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText
import java.math.BigDecimal

// Decimal-string arithmetic and number reading in the forms the copy-trading screens call; each
// rests on NumberFormatUtilsKt's string arithmetic or NumberUtil's parsing.

fun String?.mathAdd(other: String?): String = addStrings(other)

fun String?.mathSub(other: String?): String = subtractStrings(other)

fun String?.mathMul(other: String?): String = multiplyStrings(other)

/** This value divided by [divisor], kept to [scale] places (half up); "0" for a zero divisor. */
fun String?.mathDiv(divisor: String?, scale: Int): String = divideStrings(divisor, scale)

/** 1 if this is larger than [other], 0 if equal, -1 if smaller. */
fun String?.mathCompareTo(other: String?): Int = compareStrings(other).coerceIn(-1, 1)

/** [mathCompareTo] under the name the share helper calls it by. */
fun String?.mathCompTo(other: String?): Int = mathCompareTo(other)

/** This value less [other], computed in decimal so 0.1 - 0.3 does not pick up binary noise. */
fun Double.mathSubNumber(other: Number): Double =
    BigDecimal(toString()).subtract(BigDecimal(other.toString())).toDouble()

fun Any?.toDoubleOrDefault(default: Double = 0.0): Double = NumberUtil.toDoubleOrDefault(this, default)

fun Any?.toFloatOrDefault(default: Float = 0f): Float = NumberUtil.toFloatOrDefault(this, default)

/** A missing or unreadable number as 0. */
fun Any?.ifNullDouble(): Double = NumberUtil.toDoubleOrDefault(this, 0.0)

/** A missing number as [default], then as 0. */
fun Number?.ifNullInt(default: Number? = null): Int = (this ?: default)?.toInt() ?: 0

fun String?.ifNullOrEmpty(default: String): String = if (isNullOrEmpty()) default else this

/** The amount in its currency's digits, rounded half up when [isRound], else cut down. */
fun Any?.formatByCurrency(currency: String, isRound: Boolean): String =
    NumberUtil.format(this, NumberUtil.currencyDigits(currency), isRound)

fun Any?.formatByCurrencyText(currency: String, isRound: Boolean): String = formatByCurrency(currency, isRound)

fun Any?.formatAmountText(currency: String): String = NumberUtil.formatByCurrency(this, currency)

/** Takes only numbers up to [max], with as many decimals as [min] shows (0.01 gives 2). */
fun EditText.setRangeFilter(min: Number, max: Number) =
    setDecimalRangeFilter(min.toDouble(), max.toDouble(), BigDecimal(min.toString()).stripTrailingZeros().scale().coerceAtLeast(0))

/**
 * Takes only numbers up to [max] with at most [decimals] decimals. The minimum is not held while
 * typing (a 5 must pass through 0.); the screens check it on submit.
 */
fun EditText.setDecimalRangeFilter(min: Double, max: Double, decimals: Int) {
    val pattern = Regex(if (decimals > 0) "\\d*(\\.\\d{0,$decimals})?" else "\\d*")
    filters = arrayOf(InputFilter { source, start, end, dest: Spanned, dstart, dend ->
        val result = dest.replaceRange(dstart, dend, source.subSequence(start, end)).toString()
        when {
            result.isEmpty() -> null
            !pattern.matches(result) -> ""
            (result.toDoubleOrNull() ?: 0.0) > max -> ""
            else -> null
        }
    })
}

/** A typed amount as a plain number string: grouping commas and surrounding blanks dropped. */
fun String.toNumericString(): String = replace(",", "").trim()
