package unnamed;

import java.util.Date;

/** Writes a bar's time for the chart's time axis and cross line. */
public interface ChartDateFormatter {
    String format(Date date);
}
