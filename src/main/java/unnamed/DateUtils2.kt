/*
 * Converts between day/month/year strings, Calendar fields, LikeDate values and display text in
 * which the numeric month is swapped for a localized month name. Callers reach the methods through
 * the single instance returned by getInstance. formatWithPattern is the shared output path:
 * formatMonthYear, formatSlashDateAsMonthDayYear and formatDate each build a Date and pass it
 * there with a pattern. The month names are held in companion state, cached with the locale they
 * were loaded for, and loadMonthNames rebuilds them when LocaleHelper reports a different locale.
 */
package unnamed

import android.util.ArrayMap
import cn.com.torrovo.R
import cn.com.torrovo.common.application.VauApplication
import cn.com.torrovo.ui.common.LikeDate
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateUtils2 {
    private constructor()

    /**
     * The day is reset to 1, so the result is the first of the parsed month: "15/03/2024" gives
     * year 2024, mon 3, day 1 and the text "1/3/2024" without zero padding.
     */
    fun parseLikeDate(value: String?): LikeDate {
        val date = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(value)
        val cal = Calendar.getInstance()
        cal.time = date
        cal.set(Calendar.DAY_OF_MONTH, 1)
        return LikeDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), "${cal.get(Calendar.DAY_OF_MONTH)}/${cal.get(Calendar.MONTH) + 1}/${cal.get(Calendar.YEAR)}")
    }

    fun dayOfWeekFromSlashDate(value: String?): Int {
        val date = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(value)
        val cal = Calendar.getInstance()
        cal.time = date
        // Because of the reset to the 1st, the result is the weekday the month starts on, not the
        // weekday of the given day.
        cal.set(Calendar.DAY_OF_MONTH, 1)
        // Maps Calendar's SUNDAY=1..SATURDAY=7 to Monday=1..Sunday=7: MONDAY 2 becomes 1, and
        // SUNDAY 1 becomes 0, which is turned into 7 below.
        val day = cal.get(Calendar.DAY_OF_WEEK) - 1

        // Sunday is 1 originally...
        return if (day == 0) {
            7
        } else {
            day
        }
    }

    fun dayOfWeekFromPattern(value: String?, pattern: String?): Int {
        val calendar = Calendar.getInstance()
        val formatter = SimpleDateFormat(pattern, Locale.ENGLISH)
        var date: Date? = null
        try {
            date = formatter.parse(value)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // If parsing failed, the calendar keeps the current time, so the weekday returned is
        // today's.
        if (date != null) {
            calendar.time = Date(date.time)
        }
        val day = calendar.get(Calendar.DAY_OF_WEEK) - 1

        // Sunday is 1 originally...
        return if (day == 0) {
            7
        } else {
            day
        }
    }

    fun formatSlashDateAsMonthDayYear(value: String): String {
        // Reorders the "dd/MM/yyyy" parts into "yyyy-MM-dd" with a fixed time for DateUtils3. For
        // example, "05/03/2024" becomes "2024-03-05 01:02:03", and its month is then shown by name
        // through the "MM dd, yyyy" pattern.
        val listData: List<String> = value.split("/")
        return formatWithPattern(Date(DateUtils3.toEpochMillisString("${listData.getOrNull(2)}-${listData.getOrNull(1)}-${listData.getOrNull(0)} 01:02:03").toLong()), "MM dd, yyyy")
    }

    fun formatMonthYear(date: LikeDate): String {
        return formatWithPattern(Date(DateUtils3.toEpochMillisString("${date.year}-${date.mon}-${date.day} 01:02:03").toLong()), "MM yyyy")
    }

    fun addMonths(value: String?, m: Int): LikeDate {
        val s = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
        val date = s.parse(value)
        val c = Calendar.getInstance()
        c.time = date
        // Calendar.add clamps the day to the length of the target month: "31/01/2023" plus 1 month
        // gives 28/02/2023.
        c.add(Calendar.MONTH, m)
        val newDate = c.time
        return LikeDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), s.format(newDate))
    }

    fun daysInMonth(year: Int, month: Int): Int {
        val cal = Calendar.getInstance()
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, month - 1)
        cal.set(Calendar.DAY_OF_MONTH, 1)
        // roll changes only the day field and wraps within the month, so stepping back from the
        // 1st lands on the last day; February 2023 gives 28.
        cal.roll(Calendar.DAY_OF_MONTH, -1)
        return cal.get(Calendar.DAY_OF_MONTH)
    }

    fun formatDate(year: Int, mon: Int, day: Int, dateFormat: String?): String {
        val fallback = "$year-$mon-$day"
        return runCatching {
            val cal = Calendar.getInstance()
            // Only year, month and day are set, so the time of day stays at the current instant;
            // any exception returns the unformatted fallback.
            cal.set(year, mon - 1, day)
            return@runCatching formatWithPattern(cal.time, dateFormat)
        }.getOrElse { fallback }
    }

    /**
     * Convenience method to format a given date to the given pattern. The pattern will automatically
     * format Month names with the correct language.
     * @param date The date to be formatted
     * @param pattern The format the date should be returned as. MM will be replaced with the month name
     * @return The date as a String
     */
    fun formatWithPattern(date: Date?, pattern: String?): String {
        val formatter = DateUtils.getFormat(pattern ?: "")
        return runCatching {
            val cal = Calendar.getInstance()
            cal.time = date
            // Calendar months are 0-based, while the name map is keyed 1 to 12.
            val month = cal[Calendar.MONTH] + 1
            val formattedDate = formatter.format(date)
            val monthString = loadMonthNames()!![month].ifNull()
            // The position of "MM" in the pattern is reused as a position in the formatted text,
            // so this only works when everything before MM formats to the same length. For
            // example, "MM yyyy" on March 2024 gives "03 2024", and its first two characters are
            // replaced by the month-3 name.
            val index = pattern!!.indexOf("MM")
            if (index >= 0) {
                return@runCatching formattedDate.replaceRange(index, index + 2, monthString)
            } else {
                return@runCatching formattedDate
            }
        }.getOrElse { formatter.format(date) }
    }

    /**
     * The weekday is read in the given zone, so the same timestamp can be a weekend in one zone
     * and not in another.
     */
    fun isWeekend(timestamp: Long, timeZone: TimeZone = TimeZone.getDefault()): Boolean {
        val cal = Calendar.getInstance(timeZone)
        cal.timeInMillis = timestamp
        val day = cal[Calendar.DAY_OF_WEEK]
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY
    }

    companion object {
        /**
         * Records the locale the cached monthNames were built for.
         */
        private var locale: Locale? = null
        private var monthNames: ArrayMap<Int, String>? = null
        fun getInstance(): DateUtils2 {
            return InstanceHolder.dateUtils
        }

        /**
         * The holder's single instance is created when the holder is first accessed.
         */
        private object InstanceHolder {
            val dateUtils = DateUtils2()
        }

        fun loadMonthNames(): ArrayMap<Int, String>? {
            val currentLocale = LocaleHelper.getLocale()
            // Rebuilds the map on first use, or when the locale from LocaleHelper differs from the
            // one recorded at the last load.
            return if (monthNames == null || locale != currentLocale) {
                locale = currentLocale
                val monthNamesSS = ArrayMap<Int, String>(12)
                monthNamesSS.put(1, VauApplication.instance.getString(R.string.january))
                monthNamesSS.put(2, VauApplication.instance.getString(R.string.february))
                monthNamesSS.put(3, VauApplication.instance.getString(R.string.march))
                monthNamesSS.put(4, VauApplication.instance.getString(R.string.april))
                monthNamesSS.put(5, VauApplication.instance.getString(R.string.may))
                monthNamesSS.put(6, VauApplication.instance.getString(R.string.june))
                monthNamesSS.put(7, VauApplication.instance.getString(R.string.july))
                monthNamesSS.put(8, VauApplication.instance.getString(R.string.august))
                monthNamesSS.put(9, VauApplication.instance.getString(R.string.september))
                monthNamesSS.put(10, VauApplication.instance.getString(R.string.october))
                monthNamesSS.put(11, VauApplication.instance.getString(R.string.november))
                monthNamesSS.put(12, VauApplication.instance.getString(R.string.december))
                monthNames = monthNamesSS
                monthNames
            } else monthNames
        }
    }
}
