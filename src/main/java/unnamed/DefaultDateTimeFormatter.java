package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The chart's default time text: "yyyy/MM/dd HH:mm". */
public class DefaultDateTimeFormatter implements ChartDateFormatter {
    @Override
    public String format(Date date) {
        if (date == null) return "";
        return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH).format(date);
    }
}
