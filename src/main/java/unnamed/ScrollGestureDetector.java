package unnamed;

import android.content.Context;
import android.view.GestureDetector;

/** The chart's detector of taps, long presses, scrolls and flings. */
public class ScrollGestureDetector extends GestureDetector {
    public ScrollGestureDetector(Context context, GestureDetector.OnGestureListener listener) {
        super(context, listener);
    }
}
