/*
 * Turns numeric strings and Numbers into fixed-decimal text, taking the number of decimal places
 * from an explicit count or from a currency code (BTC/ETH 8, JPY/USC 0, others 2). A feature
 * switch, read once, chooses between per-thread DecimalFormat instances and shared ones guarded by
 * the object's lock. The string and currency helpers all funnel into formatNumber, which truncates
 * or rounds with BigDecimal before formatting, while formatWithZeros builds a pattern instead.
 * Formatting failures return "0.0" and are reported.
 */
package unnamed

import android.os.Looper
import android.text.TextUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

/** Number formats that are safe off the main thread (the "Expand2" formats). */
object NumberFormatUtils {

/**
 * Evaluated once per process, so later changes to the switch are not seen.
 */
private val useThreadLocalFormat by lazy { loadThreadLocalOption() }

fun loadThreadLocalOption(): Boolean {
    return FeatureSwitch.isEnabled("opt_expand_to_thread_local")
}

fun isThreadLocalEnabled(): Boolean {
    return useThreadLocalFormat
}

fun formatWithZeros(input: String, decimalPlaces: Int): String {
    if (!isThreadLocalEnabled()) {
        return formatShared(input, decimalPlaces)
    }
    var zeros = ""
    // -1 takes the places from the session currency, while 0 or any other negative count leaves
    // zeros empty and shows no fraction; for example, 3 gives "000".
    if (decimalPlaces == -1) {
        when (UserSession.getCurrencyType()) {
            "BTC", "ETH" -> zeros = "00000000"
            "JPY", "USC" -> zeros = ""
            else -> zeros = "00"
        }
    } else if (decimalPlaces >= 1) {
        for (i in 1..decimalPlaces) {
            zeros += "0"
        }
    }

    val format = threadLocalPlainFormat.get() ?: return input
    format.isGroupingUsed = false
    // A fraction pattern applies only when the input has a dot after its first character: "12.5"
    // with 2 places uses "###,##0.00" and gives "12.50", while "12" or ".5" uses "###,##0".
    format.applyPattern(if (input.indexOf(".") > 0 && zeros.isNotEmpty()) "###,##0.$zeros" else "###,##0")
    return format.format(input.parseDecimal())
}

/**
 * Locks on the object so concurrent calls cannot interleave changes to the single sharedFormat;
 * formatNumberLegacy takes the same lock, so the two wait on each other.
 */
@Synchronized
fun formatShared(input: String, decimalPlaces: Int): String {
    var zeros = ""
    if (decimalPlaces == -1) {
        when(UserSession.getCurrencyType()) {
            "BTC", "ETH" -> zeros = "00000000"
            "JPY", "USC" -> zeros = ""
            else -> zeros = "00"
        }
    } else if (decimalPlaces >= 1) {
        for (i in 1..decimalPlaces) {
            zeros += "0"
        }
    }

    val format = sharedFormat
    format.isGroupingUsed = false
    format.applyPattern(if (input.indexOf(".") > 0 && zeros.isNotEmpty()) "###,##0.$zeros" else "###,##0")
    return format.format(input.parseDecimal())
}

fun formatByCurrency(input: String, currency: String, isRound: Boolean): String {
    val precision = when (currency) {
        "BTC", "ETH" -> 8
        "JPY", "USC" -> 0
        else -> 2
    }
    return formatStringNumber(input, precision, isRound)
}

fun formatOrDefault(value: Number, keepNum: Int, isRound: Boolean, default: String = "-"): String {
    // Returns the placeholder instead of a formatted number when compareStrings of "0" against the
    // value's text yields 0.
    if (compareStrings("0", value.toString()) == 0) {
        return default
    }
    return formatNumber(value, keepNum, isRound)
}

fun String.formatRounded(keepNum: Int, isRound: Boolean = false): String {
    val currentNumber = parseDecimal()
    return formatOrDefault(currentNumber, keepNum, isRound)
}

fun Number.formatCurrencyNumber(currency: String = UserSession.getCurrencyType(), isRound: Boolean = true): String {
    return formatCurrencyString(toString(), currency, isRound)
}

fun formatCurrencyString(numberString: String?, currency: String = UserSession.getCurrencyType(), isRound: Boolean = true): String {
    // Null or empty input skips parsing and returns the currency's zero at its precision, for
    // example "0.00000000" for BTC.
    if (TextUtils.isEmpty(numberString)) {
        when (currency) {
            "BTC", "ETH" -> return "0.00000000"
            "JPY", "USC" -> return "0"
        }
        return "0.00"
    }
    return formatByCurrency(numberString ?: "", currency, isRound)
}

fun formatNumberOrZero(value: Number?, decimalPlaces: Int, isRound: Boolean): String {
    if (value == null) {
        return "0.0"
    }
    return formatNumber(value, decimalPlaces, isRound)
}

fun formatStringNumber(numberString: String, decimalPlaces: Int, isRound: Boolean = false): String {
    return formatNumberOrZero(numberString.parseDecimal(), decimalPlaces, isRound)
}

fun formatNumber(input: Number, keepNum: Int, isRound: Boolean): String {
    if (!isThreadLocalEnabled()) {
        return formatNumberLegacy(input, keepNum, isRound)
    }
    val format = threadLocalFormat.get() ?: return "0.0"
    // Minimum and maximum fraction digits are both keepNum, so the text has exactly that many
    // places, padded with zeros; a negative count is treated as 0.
    format.maximumFractionDigits = keepNum.coerceAtLeast(0)
    format.minimumFractionDigits = keepNum.coerceAtLeast(0)
    try {
        val data = BigDecimal(input.toString()).run {
            // Without rounding, FLOOR drops digits toward negative infinity: 1.239 at 2 places
            // gives 1.23 but -1.231 gives -1.24, whereas HALF_UP gives 1.24 and -1.23.
            if (!isRound) setScale(keepNum.coerceAtLeast(0), RoundingMode.FLOOR)
            else setScale(keepNum.coerceAtLeast(0), RoundingMode.HALF_UP)
        }
        return format.format(data)
    } catch (e: Exception){
        e.printStackTrace()
        AnalyticsHelper2.logError(Exception("numberFormat2 is Exception number=$input,keepNum=$keepNum,isRound=$isRound"))
    }

    return "0.0"
}

@Synchronized
fun formatNumberLegacy(input: Number, keepNum: Int, isRound: Boolean): String {
    // Only when the debug flag is on, a call from the main looper's thread throws instead of
    // waiting on the shared lock.
    if (DebugFlags.strictMainThread && Looper.myLooper() == Looper.getMainLooper()) {
        throw RuntimeException("你不应该在主线程中调用此方法，因为可能会因为竞争锁而导致主线程阻塞。如果在主线使用，程应该使用Expand，而不应该使用Expend2")
    }
    formatter.maximumFractionDigits = keepNum.coerceAtLeast(0)
    formatter.minimumFractionDigits = keepNum.coerceAtLeast(0)
    try {
        val data = BigDecimal(input.toString()).run {
            if (!isRound) setScale(keepNum.coerceAtLeast(0), RoundingMode.FLOOR)
            else setScale(keepNum.coerceAtLeast(0), RoundingMode.HALF_UP)
        }
        return formatter.format(data)
    } catch (e: Exception) {
        e.printStackTrace()
        AnalyticsHelper2.logError(Exception("numberFormatOld2 is Exception number=$input,keepNum=$keepNum,isRound=$isRound"))
    }
    return "0.0"
}

var symbols: DecimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH).apply {
    decimalSeparator = '.'
}
var formatter: DecimalFormat = (NumberFormat.getInstance(Locale.ENGLISH) as DecimalFormat).apply {
    isGroupingUsed = false
    decimalFormatSymbols = symbols
}

/**
 * Each thread gets its own English-locale format with no grouping and '.' as separator, so
 * formatNumber can change its digit counts without locking.
 */
val threadLocalFormat = object : ThreadLocal<DecimalFormat?>() {
    override fun initialValue(): DecimalFormat? {
        return (NumberFormat.getInstance(Locale.ENGLISH) as DecimalFormat).also { format ->
            format.isGroupingUsed = false
            format.decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH).apply {
                decimalSeparator = '.'
            }
        }
    }
}

val sharedFormat = (NumberFormat.getInstance(Locale.ENGLISH) as DecimalFormat)
/**
 * Per-thread format with default English symbols; formatWithZeros reapplies its pattern on each
 * call.
 */
val threadLocalPlainFormat = object : ThreadLocal<DecimalFormat?>() {
    override fun initialValue(): DecimalFormat? {
        return NumberFormat.getInstance(Locale.ENGLISH) as DecimalFormat
    }
}

/**
 * Trims, then parses; null, blank or non-numeric text becomes zero, for example " 3.50 " gives
 * 3.50.
 */
private fun String?.parseDecimal(): BigDecimal = this?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO

/** A notification id from a digit string (the push service's time stamp); 0 when it is no Int. */
fun toNotificationId(digits: String?): Int = digits?.trim()?.toIntOrNull() ?: 0
}
