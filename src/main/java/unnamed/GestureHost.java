package unnamed;

import android.view.MotionEvent;

/** The chart view a selection gesture works on: it shows or hides the selected line and keeps its parents from stealing the touch. */
public interface GestureHost {
    void disallowIntercept();

    void showSelectedLine(MotionEvent event);

    void showUnSelectedLine();
}
