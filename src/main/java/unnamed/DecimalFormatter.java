package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Writes a value with a fixed number of decimal places, rounding half up: 1.23456 with 3 digits is "1.235". */
public class DecimalFormatter implements ChartValueFormatter {
    private final int digits;

    public DecimalFormatter(int digits) {
        this.digits = Math.max(digits, 0);
    }

    @Override
    public String format(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) return "--";
        return new BigDecimal(Float.toString(value)).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    @Override
    public int getDigits() {
        return digits;
    }
}
