/*
 * Formats and parses dates with SimpleDateFormat objects that getFormat keeps per thread and per
 * pattern, so every wrapper here reuses one formatter for each pattern instead of building a new
 * one. Most public entry points are thin aliases that pass epoch millis, epoch-millis text or a
 * Date through formatWithFormat, parseWithFormat or formatDateWith. The rest do time arithmetic:
 * chart window starts, day offsets, a date some years back, a weekend-aware delay, and a server
 * time shifted by the SpManager season value. Parse failures print a stack trace, then give null,
 * "" or the current time, depending on the method.
 */
package unnamed

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import kotlin.math.abs

import cn.com.torrovo.common.storage.SpManager
object DateUtils {

    /**
     * Lets Java callers reach the object as a static field.
     */
    @JvmField
    val instance: DateUtils = this

    // The same formats under the names other screens call them by.
    fun formatDate(timestampMillis: Long, pattern: String): String = formatWithPattern(timestampMillis, pattern)
    fun formatTime(timestampMillis: Long, pattern: String): String = formatWithPattern(timestampMillis, pattern)
    fun formatTimestamp(timestampMillis: Long, pattern: String): String = formatWithPattern(timestampMillis, pattern)
    /**
     * A null string goes through formatEpochString as "".
     */
    fun formatDateString(timestamp: String?, pattern: String): String = formatEpochString(timestamp.orEmpty(), pattern)
    fun getTimestampYearsAgo(yearsToSubtract: Int): Long = timestampYearsAgo(yearsToSubtract)
    /**
     * The start (epoch seconds) of a chart request that ends at [toTime] and holds 300 bars of
     * [period] minutes, as many as a paged request asks for.
     */
    @JvmStatic fun getFromTime(period: Int, toTime: Long): Long = toTime - period * 60L * 300

    /** [seconds] (epoch seconds) less [days] whole days. */
    @JvmStatic fun getDateOffset(days: Int, seconds: Long): Long = seconds - days * 86_400L

    /** The latest birth date an account holder may have: 18 years ago today. */
    @JvmStatic fun getMaxDateMillis(): Long = timestampYearsAgo(18)
    /** A time in epoch millis given as text, in [pattern]. */
    @JvmStatic fun formatTimestamp(timestampMillis: String?, pattern: String): String = formatEpochString(timestampMillis.orEmpty(), pattern)
    @JvmStatic fun parse(dateText: String?, pattern: String): Date? = parseDate(dateText, pattern)
    @JvmStatic fun convert(date: Date?, pattern: String): String = formatDate(date, pattern).orEmpty()
    /** [dateText] read in [pattern] and written in it again ("" when it does not read). */
    @JvmStatic fun format(dateText: String?, pattern: String): String = convert(parseDate(dateText, pattern), pattern)
    @JvmStatic
    fun formatMillis(timestampMillis: Long, format: String): String {
        return getFormat(format).format(Date(timestampMillis))
    }

    /** The current time in the server's zone (see [DateUtils3.formatCurrentWithOffset]). */
    @JvmStatic
    fun formatCurrentWithOffset(pattern: String): String = DateUtils3.formatCurrentWithOffset(pattern)

    /**
     * Includes milliseconds, so two calls within the same second still differ.
     */
    @JvmStatic
    fun currentTimestamp(): String {
        return getFormat("yyyy-MM-dd HH:mm:ss SSS").format(Date(System.currentTimeMillis()))
    }

    /**
     * Works in epoch seconds. A negative delay returns the input unchanged, and a delay longer
     * than the minutes since the epoch returns 1,000,000,000. The weekday is read in the device
     * zone.
     */
    @JvmStatic
    fun calcWorkdayDelay(delayMins: Int, currentTimestampSeconds: Long): Long {
        if (delayMins < 0) return currentTimestampSeconds
        if (delayMins.toLong() > currentTimestampSeconds / 60L) return 1_000_000_000L

        val dayOfWeek = LocalDateTime.ofInstant(Instant.ofEpochMilli(1000 * currentTimestampSeconds), ZoneId.systemDefault())
            .dayOfWeek
        var seconds = currentTimestampSeconds
        val secondsDiff: Long
        // Weekday, 30 minutes: abs(T - 1800). Saturday, 30 minutes: abs(T - 1800 - 172800).
        if (dayOfWeek != DayOfWeek.SATURDAY && dayOfWeek != DayOfWeek.SUNDAY) {
            secondsDiff = delayMins.toLong() * 60L
        } else {
            // On weekends the delay is taken off first and two days are subtracted on top
            seconds -= delayMins.toLong() * 60L
            secondsDiff = 172_800L
        }
        return abs((seconds - secondsDiff).toDouble()).toLong()
    }

    /**
     * Values above 1e12 are passed through divideBy with "1000" first. SpManager.getSeason()
     * hours, as seconds, are then taken off with substractBy.
     */
    @JvmStatic
    fun convertTimestamp(timestamp: String, format: String): String {
        val millis = if (timestamp.toLongOrDefault(0L) > 1_000_000_000_000L) {
            timestamp.divideBy("1000", 0).substractBy((SpManager.getSeason() * 3600).toString())
        } else {
            timestamp.substractBy((SpManager.getSeason() * 3600).toString())
        }
        // A result of "0" falls back to the current millis. Any other result is seconds, and
        // appending "000" turns it into millis.
        return formatWithFormat(
            (if ("0" == millis) System.currentTimeMillis().toString() else "${millis}000").toLongOrDefault(
                0L
            ), getFormat(format)
        )
    }

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own map of formatters, starting
     * empty.
     */
    @JvmField
    val formatCache = object : ThreadLocal<MutableMap<String, SimpleDateFormat>>() {
        public override fun initialValue(): MutableMap<String, SimpleDateFormat> {
            return mutableMapOf()
        }
    }

    @JvmStatic
    fun getFormat(format: String): SimpleDateFormat {
        val cache = formatCache.get()
        // A pattern is built once per thread with Locale.ENGLISH, then reused on later calls.
        val formatter = cache?.get(format) ?: SimpleDateFormat(format.orDefault(), Locale.ENGLISH).also {
            cache?.put(format.orDefault(), it)
        }
        return formatter
    }

    @JvmStatic
    fun formatEpochString(timestamp: String, pattern: String): String {
        return formatMillis(timestamp.toLongOrDefault(), pattern)
    }

    /**
     * Returns epoch millis as text. Null text is parsed as "", which fails and returns null.
     */
    @JvmStatic
    fun parseToMillis(dateText: String?, pattern: String): String? {
        val dateFormat = getFormat(pattern)
        return try {
            dateFormat.parse(dateText ?: "").time.toString()
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Null in gives null out. convert turns that null into "".
     */
    fun formatDate(date: Date?, pattern: String): String? {
        if (date == null) return null
        return getFormat(pattern).format(date)
    }

    /**
     * Today is measured from local midnight, found by taking the hours, minutes and seconds of now
     * off now. Older timestamps also show the date.
     */
    fun formatChatTime(timestamp: Long): String {
        val now = System.currentTimeMillis()
        val date = Date(now)
        // Timestamps from today show only the time of day
        val startOfDay = now - (date.hours * 3600 + date.minutes * 60 + date.seconds) * 1000
        return if (timestamp >= startOfDay) getFormat("HH:mm").format(Date(timestamp))
        else getFormat("dd/MM/yyyy  HH:mm").format(Date(timestamp))
    }

    /**
     * Zero or negative millis give "" without formatting.
     */
    fun formatIfPositive(timestampMillis: Long, format: String): String {
        if (timestampMillis <= 0L) return ""
        val date = Date(timestampMillis)
        val dateFormat = getFormat(format)
        return try {
            dateFormat.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Subtracting on the local date-time keeps the wall-clock time across daylight-saving changes,
     * where a fixed 86,400,000 ms per day would not.
     */
    fun minusDays2(timestampMillis: Long, daysCount: Long): Long {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(timestampMillis), ZoneId.systemDefault())
            .minusDays((daysCount))
            .atZone(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli()
    }

    /**
     * Rebuilds the current default-format text with the year lowered by yearsToSubtract and parses
     * it back. Parsing is lenient by default, so 29 February in a year that is not a leap year
     * rolls on to 1 March.
     */
    fun timestampYearsAgo(yearsToSubtract: Int): Long {
        return parseDefaultTime("${
            formatNow("yyyy").toIntOrDefault(0) - yearsToSubtract
        }-${formatNow("MM-dd HH:mm:ss")}")
    }

    fun getDefaultFormat(): SimpleDateFormat {
        return getFormat("yyyy-MM-dd HH:mm:ss")
    }

    fun formatNow(format: String): String {
        return try {
            getFormat(format).format(Date().time)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun formatCurrentTime(format: String): String {
        return getFormat(format).format(Date(System.currentTimeMillis()))
    }

    /**
     * A string that fails to parse gives the current time, not an error.
     */
    fun parseDefaultTime(dateText: String): Long {
        val dateFormat = getFormat("yyyy-MM-dd HH:mm:ss")
        var date = Date()
        try {
            date = dateFormat.parse(dateText) ?: Date()
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date.time
    }

    fun formatDefault(timestampMillis: Long): String {
        return formatWithFormat(timestampMillis, getDefaultFormat())
    }

    fun formatWithPattern(timestampMillis: Long, format: String): String {
        return formatWithFormat(timestampMillis, getFormat(format))
    }

    fun formatWithFormat(timestampMillis: Long, format: DateFormat): String {
        return format.format(Date(timestampMillis))
    }

    fun parseDate(dateString: String?, format: String): Date? {
        return parseWithFormat(dateString, getFormat(format))
    }

    /**
     * Null or blank text returns null without parsing. A ParseException also returns null.
     */
    fun parseWithFormat(dateString: String?, format: DateFormat): Date? {
        if (!dateString.isNullOrBlank()) {
            return try {
                format.parse(dateString)
            } catch (e: ParseException) {
                e.printStackTrace()
                null
            }
        }
        return null
    }

    /**
     * Null when the text is blank or does not match inputFormat.
     */
    fun reformatDate(dateString: String?, inputFormat: String, outputFormat: String): String? {
        return formatDateWith(parseWithFormat(dateString, getFormat(inputFormat)), getFormat(outputFormat))
    }

    fun formatDateWith(date: Date?, format: DateFormat): String? {
        if (date == null) return null
        return format.format(date)
    }
}
