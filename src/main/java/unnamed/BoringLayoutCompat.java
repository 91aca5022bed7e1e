/*
 * Picks the platform-specific path for BoringLayout work: on API 33 and above, calls go to
 * BoringLayoutApi33, and below that to BoringLayoutLegacy. The singleton INSTANCE carries no
 * state.
 */
package unnamed;

import android.os.Build;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

public final class BoringLayoutCompat {
    public static final BoringLayoutCompat INSTANCE = new BoringLayoutCompat();

    public final BoringLayout createLayout(CharSequence text, TextPaint paint, int outerWidth, BoringLayout.Metrics metrics, Layout.Alignment align, boolean includePadding, boolean useFallbackLineSpacing, TextUtils.TruncateAt ellipsize, int ellipsizedWidth) {
        // Both widths are checked before dispatch, so a negative value fails the same way on every
        // API level.
        if (outerWidth < 0) {
            throw new IllegalArgumentException("negative width");
        }
        if (ellipsizedWidth < 0) {
            throw new IllegalArgumentException("negative ellipsized width");
        }
        if (Build.VERSION.SDK_INT >= 33) {
            // Line spacing is fixed at multiplier 1.0 and extra 0.0. Only this branch passes
            // useFallbackLineSpacing; the legacy branch drops it.
            return BoringLayoutApi33.create(text, paint, outerWidth, align, 1.0f, 0.0f, metrics, includePadding, useFallbackLineSpacing, ellipsize, ellipsizedWidth);
        }
        return BoringLayoutLegacy.create(text, paint, outerWidth, align, 1.0f, 0.0f, metrics, includePadding, ellipsize, ellipsizedWidth);
    }

    public final BoringLayout.Metrics createMetrics(CharSequence text, TextPaint paint, TextDirectionHeuristic textDir) {
        if (Build.VERSION.SDK_INT >= 33) {
            return BoringLayoutApi33.isBoring(text, paint, textDir);
        }
        return BoringLayoutLegacy.isBoring(text, paint, textDir);
    }

    public final boolean usesNativeLayout(BoringLayout layout) {
        if (Build.VERSION.SDK_INT >= 33) {
            return BoringLayoutApi33.INSTANCE.isFallbackLineSpacingEnabled(layout);
        }
        // Below API 33 the answer is always false, whatever the layout.
        return false;
    }
}
