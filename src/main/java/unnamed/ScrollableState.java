/*
 * Declares a scrollable target: dispatchRawDelta takes a raw delta, scroll runs a block at a given
 * priority, and both directions report scrollable by default.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface ScrollableState {

    /**
     * Fills in default arguments for scroll. When bit 0 of i is set, priority becomes n72.Default,
     * so i = 1 replaces any priority passed in. A non-null obj throws.
     */
    static Object scrollWithDefaults(ScrollableState scrollableState, n72 priority, Function2 function2, Continuation2 continuation2, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: scroll");
        }
        if ((i & 1) != 0) {
            priority = n72.Default;
        }
        return scrollableState.scroll(priority, function2, continuation2);
    }

    default boolean canScrollBackward() {
        return true;
    }

    default boolean canScrollForward() {
        return true;
    }

    float dispatchRawDelta(float f);

    boolean isScrollInProgress();

    Object scroll(n72 priority, Function2 function2, Continuation2 continuation2);
}
