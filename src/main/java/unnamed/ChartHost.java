package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.List;

import kotlin.Triple;

/**
 * The K-line chart view as its renderers see it: its bars, where a price sits on screen, how
 * values are written, and the points of the bars on show (screen x, bar, whether it is the last).
 */
public interface ChartHost {

    /** Told when the cross line moves to another bar. */
    interface CrossMoveListener {
        void onCrossMoved(ChartHost host, Object item, int selectedIndex, boolean realTouch, boolean isCrossOnLeft,
                          boolean autoHalf);
    }

    /** Told when scrolling changes the bars on show; [pt] is the first one's timestamp. */
    interface ScreenScrollChangeListener {
        void onScreenScrollChange(int startIndex, int stopIndex, String pt);
    }

    boolean checkSelected(MotionEvent event);

    void drawMainLine(Canvas canvas, Paint highlightPaint, float lastX, float lastPitch, float currentX,
                      float stopPitch, boolean isDynamic);

    String formatValue(float value);

    int getChartWidth();

    Object getItem(int position);

    /** A price difference in screen pixels of the main area. */
    float getMainDiffPrice(float diffPrice);

    /** The screen y of a price in the main area. */
    float getMainY(float value);

    List<Triple> getPointList();

    void setOnCrossMoveListener(CrossMoveListener listener);

    void setOnScreenScrollChangeListener(ScreenScrollChangeListener listener);
}
