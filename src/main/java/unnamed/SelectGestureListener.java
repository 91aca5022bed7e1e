package unnamed;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/** The gestures the chart hands its selection first; true means the selection used the gesture. */
public interface SelectGestureListener {
    boolean onDown(MotionEvent e);

    void onLongPress(MotionEvent e);

    boolean onScale(ScaleGestureDetector detector);

    boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    boolean onSingleTapUp(MotionEvent e);

    boolean handleTouchEvent(MotionEvent event);
}
