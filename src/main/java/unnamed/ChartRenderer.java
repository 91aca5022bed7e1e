package unnamed;

import android.graphics.Canvas;

/**
 * Renderer contract for chart views.
 */
public interface ChartRenderer {
    float getValueY(Object point, int index);
    float getValueX(Object point, int index);
    int getCount();

    /**
     * Each callback receives the Canvas and ChartHost as arguments on every call; the interface
     * holds no state.
     */
    void drawSelection(Object params, Object point, float x, float y, Canvas canvas, ChartHost host, int index, boolean selected);
    void drawMarker(Canvas canvas, ChartHost host, int offset, float x, float y);
    void drawBackground(Canvas canvas, ChartHost host);
    void drawSeries(Object params, Object point, float x, float y, Canvas canvas, ChartHost host, int index);
    void drawForeground(Canvas canvas, ChartHost host);
    void drawGrid(Canvas canvas, ChartHost host);

    ValueFormatter getMarker();

    void onDetachedFromWindow();
}
