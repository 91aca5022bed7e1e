/*
 * Defines the drawing contract that a chart host calls into. It covers per-point max and min
 * values, text height and label drawing, and hooks at the start and end of a draw pass. It also
 * has two per-point draw variants keyed by index, an overlay step, the value formatter and a
 * detach hook.
 */
package unnamed;

import android.graphics.Canvas;

/**
 * Renderer contract for chart views.
 */
public interface ChartRenderer {
    float getMaxValue(Object point, int index);
    float getMinValue(Object point, int index);
    int getTextHeight();

    void drawTranslated(Object params, Object point, float x, float y, Canvas canvas, ChartHost host, int index, boolean selected);
    void drawText(Canvas canvas, ChartHost host, int offset, float x, float y);
    void onDrawStart(Canvas canvas, ChartHost host);
    void drawSwitched(Object params, Object point, float x, float y, Canvas canvas, ChartHost host, int index);
    void onDrawEnd(Canvas canvas, ChartHost host);
    void drawOverlay(Canvas canvas, ChartHost host);

    ChartValueFormatter getValueFormatter();

    void onDetachedFromWindow();
}
