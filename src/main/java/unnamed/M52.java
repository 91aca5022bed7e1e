/*
 * Builds carousel keylines from the child's measured size along the scroll axis. createKeyline
 * derives large, medium and small item sizes and their candidate counts, then asks
 * KeylineArrangement for an arrangement. It records the arrangement's item count in keylineCount,
 * which isAnchor later compares against. When the arrangement needs more items than the adapter
 * has, reduceKeylineCounts trims it and the arrangement is rebuilt from the trimmed counts.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class M52 extends CarouselArrangement {
    public static final int[] ONE_LARGE_ITEM = {1};
    public static final int[] LARGE_THEN_SMALL = {1, 0};
    public int keylineCount = 0;

    @Override
    public boolean isAnchor(CarouselHost carouselState, int childAdapterPosition) {
        // Positions below keylineCount are anchors, and the result flips when the adapter holds
        // fewer items than keylineCount. With keylineCount 3 and 5 items, position 1 gives true
        // and position 4 gives false; with only 2 items, position 1 gives false.
        boolean z = childAdapterPosition < this.keylineCount;
        return z != (carouselState.getItemCount() < this.keylineCount);
    }

    @Override
    public com.google.android.material.carousel.b createKeyline(CarouselHost state, View child) {
        int[] smallCounts;
        // f is the container length along the scroll axis, and f2 below is the child's margins
        // along that axis.
        float f = state.getContainerHeight();
        if (state.isHorizontal()) {
            f = state.getContainerWidth();
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        float f2 = layoutParams.topMargin + layoutParams.bottomMargin;
        float measuredHeight = child.getMeasuredHeight();
        if (state.isHorizontal()) {
            f2 = layoutParams.leftMargin + layoutParams.rightMargin;
            measuredHeight = child.getMeasuredWidth();
        }
        // The maximum is kept at least as large as the minimum, so an inverted getMaxSize still
        // yields a usable range.
        float minSize = getMinSize() + f2;
        float max = Math.max(getMaxSize() + f2, minSize);
        // min2, the large size, is the child plus margins capped at the container; b2 is a third
        // of the child clamped into the small range; f3 is their average.
        float min2 = Math.min(measuredHeight + f2, f);
        float b2 = FloatClamp.clamp(measuredHeight / 3.0f + f2, minSize + f2, max + f2);
        float f3 = (min2 + b2) / 2.0f;
        int[] initialSmallCounts = ONE_LARGE_ITEM;
        // When the container cannot fit two minimum-size items, the small-count candidates drop to
        // zero.
        if (f < 2.0f * minSize) {
            initialSmallCounts = new int[]{0};
        }
        int[] mediumCounts = LARGE_THEN_SMALL;
        if (state.getAlignment() == 1) {
            smallCounts = CarouselArrangement.doubleValues(initialSmallCounts);
            mediumCounts = CarouselArrangement.doubleValues(mediumCounts);
        } else {
            smallCounts = initialSmallCounts;
        }
        // max2 is at least 1 and ceil is the most large items that can touch the container. The
        // array lists counts from ceil down to max2: ceil 4 and max2 2 give {4, 3, 2}.
        int max2 = (int) Math.max(1.0d, Math.floor((f - com.google.android.material.carousel.a_2.i(mediumCounts) * f3 - com.google.android.material.carousel.a_2.i(smallCounts) * max) / min2));
        int ceil = (int) Math.ceil(f / min2);
        int[] largeCounts = new int[(ceil - max2) + 1];
        int i2 = 0;
        while (i2 < largeCounts.length) {
            largeCounts[i2] = ceil - i2;
            i2++;
        }
        KeylineArrangement arrangement = KeylineArrangement.create(f, b2, minSize, max, smallCounts, f3, mediumCounts, min2, largeCounts);
        // keylineCount is taken before any reduction, so isAnchor compares against the untrimmed
        // count.
        this.keylineCount = arrangement.getItemCount();
        if (reduceKeylineCounts(arrangement, state.getItemCount())) {
            arrangement = KeylineArrangement.create(f, b2, minSize, max, new int[]{arrangement.smallCount}, f3, new int[]{arrangement.mediumCount}, min2, new int[]{arrangement.largeCount});
        }
        return com.google.android.material.carousel.a_2.d(child.getContext(), f2, f, arrangement, state.getAlignment());
    }

    /**
     * e is how many keylines exceed the adapter's item count. Each excess removes one small item,
     * or else one medium item while more than one remains. For example, 5 keylines, 3 items, 1
     * small and 2 medium end with 0 small and 1 medium and return true. The result is true only
     * when there was an excess and something could be removed at the start.
     */
    public boolean reduceKeylineCounts(KeylineArrangement arrangement, int i) {
        int e = arrangement.getItemCount() - i;
        boolean z = e > 0 && (arrangement.smallCount > 0 || arrangement.mediumCount > 1);
        while (e > 0) {
            if (arrangement.smallCount > 0) {
                arrangement.smallCount = arrangement.smallCount - 1;
            } else if (arrangement.mediumCount > 1) {
                arrangement.mediumCount = arrangement.mediumCount - 1;
            }
            e--;
        }
        return z;
    }
}
