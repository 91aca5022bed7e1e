package unnamed

import android.widget.TextView

// Decimal-string arithmetic and number formats in the forms the older order screens call; each
// rests on MathExt's string arithmetic, TextExt or NumberUtil.

fun mathAdd(value: String?, other: String?): String = value.mathAdd(other)

fun mathSub(value: String?, other: String?): String = value.mathSub(other)

/** 1 if [value] is larger than [other], 0 if equal, -1 if smaller. */
fun mathCompare(value: String?, other: String?): Int = value.mathCompareTo(other)

fun formatDecimal(value: String?, digits: Int, isRound: Boolean): String = value.formatDecimal(digits, isRound)

/** A price in [digits] decimals, rounded half up when [isRound], else cut down. */
fun formatFloat(value: Any?, digits: Int, isRound: Boolean): String = NumberUtil.format(value, digits, isRound)

fun Number.formatWithDigits(digits: Int, isRound: Boolean): String = NumberUtil.format(this, digits, isRound)

fun String?.reorderBySeparator(separator: String): String = arrangeBySeparator(separator)

@JvmName("formatFloatOf")
fun Any?.formatFloat(digits: Int, isRound: Boolean): String = NumberUtil.format(this, digits, isRound)

fun Number.formatPrice(digits: Int, isRound: Boolean = false): String = NumberUtil.format(this, digits, isRound)

fun String?.decimalAdd(other: String?): String = mathAdd(other)

fun String?.decimalSub(other: String?): String = mathSub(other)

fun String?.decimalMul(other: String?): String = mathMul(other)

/** This value divided by [divisor], kept to [scale] places (half up); "0" for a zero divisor. */
fun String?.decimalDiv(divisor: String?, scale: Int): String = mathDiv(divisor, scale)

/** 1 if this is larger than [other], 0 if equal, -1 if smaller. */
fun String?.decimalCompare(other: String?): Int = mathCompareTo(other)

/** Sets the text only when it changed (ViewUtils2.updateText). */
fun TextView.applyText(text: CharSequence?) = ViewUtils2.updateText(this, text)

fun TextView.applyTextColor(color: Int) = ViewUtils2.updateTextColor(this, color)
