package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth scroller that brings the target view's center to the center of the box.
 */
public final class CenterSmoothScroller extends LinearSmoothScroller {
    public CenterSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Integer halves round down. With box 0..100 and view 20..40, this gives 50 - 30 = 20
        // pixels.
        int boxCenter = boxStart + (boxEnd - boxStart) / 2;
        int childCenter = viewStart + (viewEnd - viewStart) / 2;

        return (boxCenter - childCenter);
    }
}
