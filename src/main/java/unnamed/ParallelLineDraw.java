package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;

/** A channel: the line through the first two points and its parallel through the third. */
public final class ParallelLineDraw extends AbstractDrawTool {
    @Override
    public int getTotalPointCount() {
        return 3;
    }

    /** Both lines as x1, y1, x2, y2 each; the parallel starts at the third point. */
    private float[] lines() {
        ChartPoint a = getPoints().get(0);
        ChartPoint b = getPoints().get(1);
        ChartPoint c = getPoints().get(2);
        return new float[]{a.getX(), a.getY(), b.getX(), b.getY(),
                c.getX(), c.getY(), c.getX() + b.getX() - a.getX(), c.getY() + b.getY() - a.getY()};
    }

    @Override
    public void drawExtra(Canvas canvas, RectF view) {
        canvas.drawLines(lines(), getLinePaint());
    }

    @Override
    public boolean hitTestExtra(float x, float y, RectF view) {
        float[] l = lines();
        if (GeometryUtils.isPointNearSegment(x, y, l[0], l[1], l[2], l[3], getPadding())
                || GeometryUtils.isPointNearSegment(x, y, l[4], l[5], l[6], l[7], getPadding())) {
            return true;
        }
        return super.hitTestExtra(x, y, view);
    }
}
