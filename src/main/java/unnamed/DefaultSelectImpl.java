package unnamed;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/** The chart's selection while picking a bar is off: it takes no gesture and never selects. */
public class DefaultSelectImpl implements SelectionImpl, SelectGestureListener {
    public final GestureHost host;

    public DefaultSelectImpl(GestureHost host) {
        this.host = host;
    }

    @Override
    public boolean isSelecting() {
        return false;
    }

    @Override
    public void resetSelection() {
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        return false;
    }
}
