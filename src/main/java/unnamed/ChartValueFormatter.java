package unnamed;

/** Writes a chart value (a price or an indicator value) as text. */
public interface ChartValueFormatter {
    String format(float value);

    /** The decimal places it writes. */
    int getDigits();
}
