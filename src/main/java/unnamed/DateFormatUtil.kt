package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatUtil {

    /** [millis] as text in [pattern] (e.g. "dd/MM HH:mm"), in the device's time zone. */
    @JvmStatic
    fun format(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.ENGLISH).format(Date(millis))
}
