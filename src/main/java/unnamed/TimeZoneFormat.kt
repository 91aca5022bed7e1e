package unnamed

import kotlin.math.abs

/** An hour offset from UTC as the time zone the news servers take: 8 -> "GMT+8", -5 -> "GMT-5", 0 -> "GMT+0". */
fun formatTimeZone(offsetHours: Int): String = "GMT" + (if (offsetHours < 0) "-" else "+") + abs(offsetHours)
