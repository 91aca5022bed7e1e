package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

/** A curve from the first point to the third, bent towards the second (a quadratic Bezier). */
public final class BezierDraw extends AbstractDrawTool {
    /** How many straight pieces stand for the curve in the hit test. */
    private static final int STEPS = 20;

    @Override
    public int getTotalPointCount() {
        return 3;
    }

    @Override
    public void drawExtra(Canvas canvas, RectF view) {
        ChartPoint start = getPoints().get(0);
        ChartPoint control = getPoints().get(1);
        ChartPoint end = getPoints().get(2);
        Path path = getHelperPath();
        path.reset();
        path.moveTo(start.getX(), start.getY());
        path.quadTo(control.getX(), control.getY(), end.getX(), end.getY());
        canvas.drawPath(path, getLinePaint());
    }

    @Override
    public boolean hitTestExtra(float x, float y, RectF view) {
        ChartPoint start = getPoints().get(0);
        ChartPoint control = getPoints().get(1);
        ChartPoint end = getPoints().get(2);
        float lastX = start.getX();
        float lastY = start.getY();
        for (int i = 1; i <= STEPS; i++) {
            float t = i / (float) STEPS;
            float u = 1 - t;
            float curveX = u * u * start.getX() + 2 * u * t * control.getX() + t * t * end.getX();
            float curveY = u * u * start.getY() + 2 * u * t * control.getY() + t * t * end.getY();
            if (GeometryUtils.isPointNearSegment(x, y, lastX, lastY, curveX, curveY, getPadding())) {
                return true;
            }
            lastX = curveX;
            lastY = curveY;
        }
        return super.hitTestExtra(x, y, view);
    }
}
