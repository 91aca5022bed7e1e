/*
 * Formats and parses dates and times with English-locale SimpleDateFormat objects, most of them
 * pinned to GMT so the result does not shift with the device time zone. Each call builds its own
 * formatter except the "HH:mm" parser, which is created once, lazily, and shared through
 * getHourMinuteFormat. Each method handles failure in its own way: it falls back to zero, falls
 * back to the current time, or rethrows.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils3 {

    public static final DateUtils3 INSTANCE = new DateUtils3();

    public static final Lazy hourMinuteFormat = LazyFactory.create(() -> createHourMinuteFormat());

    public static final SimpleDateFormat createHourMinuteFormat() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return simpleDateFormat;
    }

    /**
     * Treats the Long as epoch millis, with null becoming 0; for example 3600000 with "HH:mm"
     * gives "01:00" because the zone is GMT.
     */
    public static String formatLong(Long datePatten, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return simpleDateFormat.format(new Date(NumberUtil.orDefault(datePatten, 0L)));
    }

    /**
     * Parses in the device's default time zone, unlike the GMT methods here. A parse error is
     * rethrown unchecked, and a null date would give the text "null".
     */
    public static String toEpochMillisString(String timestamp) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(timestamp);
            return String.valueOf(date != null ? Long.valueOf(date.getTime()) : null);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * On a parse error or a null result the current time is returned instead, so callers cannot
     * tell a failure from a real "now".
     */
    public static long parseToMillis(String timestamp, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date();
        try {
            date = simpleDateFormat.parse(timestamp);
            if (date == null) {
                date = new Date();
            }
        } catch (ParseException parseException) {
            parseException.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Shifts the current instant by AppInfo's offset in whole hours and formats it in GMT. An
     * offset of 8 adds 28,800,000 ms and prints that zone's wall-clock time.
     */
    public static final String formatCurrentWithOffset(String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return simpleDateFormat.format(new Date(System.currentTimeMillis() + (AppInfo.getTimeZoneOffset() * 3600000)));
    }

    /**
     * Reads "HH:mm" as millis since midnight GMT, so "08:30" gives 30,600,000. Null or unparseable
     * input gives 0.
     */
    public static long parseTimeToMillis(String data) {
        Date date;
        if (data == null) {
            return 0L;
        }
        try {
            date = getHourMinuteFormat().parse(data);
        } catch (ParseException parseException) {
            parseException.printStackTrace();
            date = null;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            date = null;
        }
        return date != null ? date.getTime() : 0L;
    }

    /**
     * Uses the same GMT formatting as formatLong, but the millis arrive as text and go through
     * StringUtils.toLongOrDefault with 0 as the default.
     */
    public static final String formatTimestamp(String data, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return simpleDateFormat.format(new Date(StringUtils.toLongOrDefault(data, 0L)));
    }

    /**
     * Uses the device's default time zone, so its output does not line up with parseTimeToMillis,
     * which reads GMT.
     */
    public static String formatHourMinute(long timestamp) {
        return new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date(timestamp));
    }

    public static SimpleDateFormat getHourMinuteFormat() {
        return (SimpleDateFormat) hourMinuteFormat.getValue();
    }

    /**
     * Maps Calendar's Sunday-first numbering (1 to 7) to a Monday-first index: Monday 2 gives 0,
     * Saturday 7 gives 5 and Sunday 1 gives 6, read in the default time zone.
     */
    public static int getDayOfWeekIndex(long timestamp) {
        int dayOfWeek;
        try {
            if (false) {
                throw (ParseException) null;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(timestamp));
            dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        } catch (ParseException parseException) {
            parseException.printStackTrace();
            dayOfWeek = 0;
        }
        if (dayOfWeek == Calendar.SUNDAY) {
            return 6;
        }
        if (2 > dayOfWeek || dayOfWeek >= 8) {
            return -1;
        }
        return dayOfWeek - 2;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
