package unnamed;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

/** A trend line through two points, extended both ways to the edges of the chart. */
public final class ExtendTrendLineDraw extends AbstractDrawTool {
    @Override
    public int getTotalPointCount() {
        return 2;
    }

    /** The two ends where the line leaves the chart, or null when it does not cross it. */
    private PointF[] ends(RectF view) {
        ChartPoint first = ListUtils.first(getPoints());
        ChartPoint last = ListUtils.last(getPoints());
        PointF a = new PointF(first.getX(), first.getY());
        PointF b = new PointF(last.getX(), last.getY());
        List<PointF> forward = GeometryUtils.getLineRectIntersections(view, a, b);
        List<PointF> backward = GeometryUtils.getLineRectIntersections(view, b, a);
        if (forward.isEmpty() || backward.isEmpty()) {
            return null;
        }
        return new PointF[]{ListUtils.last(backward), ListUtils.last(forward)};
    }

    @Override
    public void drawExtra(Canvas canvas, RectF view) {
        PointF[] ends = ends(view);
        if (ends != null) {
            canvas.drawLine(ends[0].x, ends[0].y, ends[1].x, ends[1].y, getLinePaint());
        }
    }

    @Override
    public boolean hitTestExtra(float x, float y, RectF view) {
        PointF[] ends = ends(view);
        if (ends != null && GeometryUtils.isPointNearSegment(x, y, ends[0].x, ends[0].y, ends[1].x, ends[1].y, getPadding())) {
            return true;
        }
        return super.hitTestExtra(x, y, view);
    }
}
