/*
 * Walks a list of vf.b ranges. For a range with no item, it removes the RangeSpan spans that
 * overlap b() to c() from the Spannable.
 */
package unnamed;

import android.text.Spannable;

import java.util.List;

public abstract class SpanUtils {
    public static final void applySpans(Spannable spannable, List list, An0 density) {
        // The size is read once, so the list must not change length during the loop.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            vf.b range = (vf.b) list.get(i);
            // A range carrying any item is rejected with a ClassCastException.
            if (range.a() != null) {
                throw new ClassCastException();
            }
            removeSpans(spannable, null, range.b(), range.c(), density);
        }
    }

    public static final void removeSpans(Spannable spannable, SpanTarget target, int i, int i2, An0 density) {
        // getSpans with RangeSpan.class yields only spans of that type that overlap i to i2.
        for (Object obj : spannable.getSpans(i, i2, RangeSpan.class)) {
            spannable.removeSpan((RangeSpan) obj);
        }
        throw null;
    }
}
