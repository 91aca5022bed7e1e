/*
 * Gives the line height as descent minus ascent; for example, ascent -12 and descent 4 yield 16.
 */
package unnamed;

import android.graphics.Paint;

public abstract class FontMetricsHelper {
    public static final int getLineHeight(Paint.FontMetricsInt fontMetricsInt) {
        return fontMetricsInt.descent - fontMetricsInt.ascent;
    }
}
