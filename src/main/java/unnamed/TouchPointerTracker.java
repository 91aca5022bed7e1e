/*
 * Holds one gesture state and a batch of pointer data, plus a consumed flag that callers set and
 * read. Pointer queries search the batch on every call and cache nothing.
 */
package unnamed;

import android.view.MotionEvent;

import java.util.List;

public final class TouchPointerTracker {
    public final GestureState state;
    public final MotionEventBatch motionEventHolder;
    public boolean consumed;

    public TouchPointerTracker(GestureState state, MotionEventBatch motionEventHolder) {
        this.state = state;
        this.motionEventHolder = motionEventHolder;
    }

    public final GestureState getState() {
        return this.state;
    }

    public final MotionEvent getMotionEvent() {
        return this.motionEventHolder.getEvent();
    }

    public final boolean isConsumed() {
        return this.consumed;
    }

    public final void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }

    /**
     * Returns the isIssuesEnterExit flag of the first pointer whose id matches according to
     * PointerId.sameId. When nothing matches, including when the list is empty, it returns false.
     */
    public final boolean isPointerActive(long pointerId) {
        List pointers = this.motionEventHolder.getPointers();
        int size = pointers.size();
        Object found = null;
        for (int i = 0; i < size; i++) {
            Object candidate = pointers.get(i);
            if (PointerId.sameId(((PointerInputEventData) candidate).getId(), pointerId)) {
                found = candidate;
                break;
            }
        }

        PointerInputEventData pointer = (PointerInputEventData) found;
        return pointer != null ? pointer.isIssuesEnterExit() : false;
    }
}
