/*
 * Sets stroke color and alpha, then draws a shape through four canvas points.
 */
package unnamed;

import android.graphics.Canvas;

public interface Painter {

    void setStrokeColor(int color);

    void setAlpha(int alpha);

    void drawShape(Canvas canvas, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4);

}
