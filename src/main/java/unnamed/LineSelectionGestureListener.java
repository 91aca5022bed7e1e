/*
 * Turns a single-finger long press into a line-selection mode and drives a GestureHost while it
 * lasts. onLongPress sets the selecting flag, shows the line under the touch and asks the host to
 * stop intercepting. handleTouchEvent then moves the shown line on each MOVE and ends the mode on
 * UP, CANCEL or a second pointer. onScroll consumes scrolls only while selecting. The host may be
 * null; the flag still changes, but nothing is shown.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class LineSelectionGestureListener implements SelectionImpl, SelectGestureListener {
    public boolean selecting;
    public GestureHost listener;

    public LineSelectionGestureListener(GestureHost listener) {
        this.listener = listener;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (e.getPointerCount() == 1) {
            selecting = true;
            showSelection(e);
            if (listener != null) {
                listener.disallowIntercept();
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (selecting) return true;
        return false;
    }

    @Override
    public boolean isSelecting() {
        return selecting;
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        // This runs before the switch, so a second finger ends selection even on a MOVE, which
        // then sees selecting false and skips showSelection.
        if (selecting && event.getPointerCount() > 1) {
            selecting = false;
            hideSelection();
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selecting = false;
                hideSelection();
                break;
            case MotionEvent.ACTION_MOVE:
                if (selecting) showSelection(event);
                break;
        }
        return false;
    }

    @Override
    public void resetSelection() {
        this.selecting = false;
    }

    public void showSelection(MotionEvent event) {
        if (listener != null) {
            listener.showSelectedLine(event);
        }
    }

    public void hideSelection() {
        if (listener != null) {
            listener.showUnSelectedLine();
        }
    }

}
