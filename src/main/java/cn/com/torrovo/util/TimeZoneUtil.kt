package cn.com.torrovo.util

import unnamed.AppInfo
import java.util.Locale
import java.util.TimeZone

/** The device's offset from UTC in whole hours, and the time zone id a request names it by. */
object TimeZoneUtil {

    /** The zone id of an offset in hours: 8 gives "GMT+08:00", -5 "GMT-05:00", 0 "GMT+00:00". */
    @JvmStatic
    fun toTimeZoneId(offsetHours: Int): String = TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", offsetHours)).id

}
