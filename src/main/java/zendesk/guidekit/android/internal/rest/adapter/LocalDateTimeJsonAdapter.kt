package zendesk.guidekit.android.internal.rest.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Class handling the parsing and conversion of an ISO-8601 [String] date service representation
 * or a string from which an ISO-8601 date is expected into a [LocalDateTime].
 */
internal class LocalDateTimeJsonAdapter {
    /**
     * ISO_DATE_TIME also accepts an offset or zone, but parsing into LocalDateTime discards it
     * without converting the time.
     */
    private val formatter = DateTimeFormatter.ISO_DATE_TIME

    @FromJson
    fun fromJson(dateTimeString: String): LocalDateTime {
        // Malformed input throws DateTimeParseException.
        return LocalDateTime.parse(dateTimeString, formatter)
    }

    @ToJson
    fun toJson(dateTime: LocalDateTime): String {
        // Output never carries an offset, because LocalDateTime has none.
        return dateTime.format(formatter)
    }
}
