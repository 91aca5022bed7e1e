/*
 * Span that sets every line it covers to a fixed pixel height, rounded up, by rescaling the font
 * ascent and descent in place.
 */
package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public final class FixedLineHeightSpan implements LineHeightSpan {
    
    public final float lineHeight;

    public FixedLineHeightSpan(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    @Override // android.text.style.LineHeightSpan
    public void chooseHeight(CharSequence text, int start, int end,
                             int spanstartv, int lineHeight,
                             Paint.FontMetricsInt fm) {
        int defaultLineSpace = FontMetricsUtils.lineHeight(fm);
        // A zero or negative default height gives no usable ratio, so the metrics are left as they
        // are.
        if (defaultLineSpace <= 0) return;
        int targetLineSpace = (int) (float) Math.ceil(this.lineHeight);
        float ratio = targetLineSpace * 1.0F / defaultLineSpace;
        // Descent keeps its share of the line. Example: default 20 with descent 5 and a target of
        // 30 gives ratio 1.5, descent ceil(7.5)=8 and ascent 8-30=-22.
        int at = (int) Math.ceil((double) fm.descent * ratio);
        fm.ascent = at - targetLineSpace;
        fm.descent = at;
    }
}
