/*
 * Draws a straight guide line through the first and last points of the shape's point list, clipped
 * to the chart rectangle. drawExtra and hitTestExtra both get the line's crossings with the
 * rectangle from GeometryUtils.getLineRectIntersections. When there are two or more crossings, the
 * line runs between the first and last of them. When there is exactly one, it runs from the first
 * stored point to that crossing. hitTestExtra tests the touch against the same segment drawExtra
 * paints, widened by getPadding.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

public final class LineGuideShape extends AbstractDrawTool {
    @Override
    public boolean isFilled() {
        // The guide is only stroked, never filled.
        return false;
    }

    @Override
    public boolean hitTestExtra(float x, float y, RectF view) {
        // Intersections are taken in view coordinates, against the rectangle that is passed in.
        List<PointF> linePointF = GeometryUtils.getLineRectIntersections(view, new PointF(((ChartPoint) ListUtils.first(getPoints())).getX(), ((ChartPoint) ListUtils.first(getPoints())).getY()), new PointF(((ChartPoint) ListUtils.last(getPoints())).getX(), ((ChartPoint) ListUtils.last(getPoints())).getY()));
        // With two or more crossings, the hit segment spans from the first to the last of them, so
        // the segment reaches both edges of the rectangle.
        if (linePointF.size() > 1) {
            if (GeometryUtils.isPointNearSegment(x, y, ((PointF) ListUtils.first(linePointF)).x, ((PointF) ListUtils.first(linePointF)).y, ((PointF) ListUtils.last(linePointF)).x, ((PointF) ListUtils.last(linePointF)).y, getPadding())) {
                return true;
            }
        } else if (!linePointF.isEmpty() && GeometryUtils.isPointNearSegment(x, y, ((ChartPoint) ListUtils.first(getPoints())).getX(), ((ChartPoint) ListUtils.first(getPoints())).getY(), ((PointF) ListUtils.last(linePointF)).x, ((PointF) ListUtils.last(linePointF)).y, getPadding())) {
            // With exactly one crossing, the segment starts at the first stored point instead.
            // With no crossings, neither branch matches and the result comes from super.
            return true;
        }
        return super.hitTestExtra(x, y, view);
    }

    @Override
    public void drawExtra(Canvas canvas, RectF view) {
        // Recomputed on every draw, so the segment follows the current point positions and view
        // size.
        List<PointF> linePointF = GeometryUtils.getLineRectIntersections(view, new PointF(((ChartPoint) ListUtils.first(getPoints())).getX(), ((ChartPoint) ListUtils.first(getPoints())).getY()), new PointF(((ChartPoint) ListUtils.last(getPoints())).getX(), ((ChartPoint) ListUtils.last(getPoints())).getY()));
        if (linePointF.size() > 1) {
            canvas.drawLine(((PointF) ListUtils.first(linePointF)).x, ((PointF) ListUtils.first(linePointF)).y, ((PointF) ListUtils.last(linePointF)).x, ((PointF) ListUtils.last(linePointF)).y, getLinePaint());
        } else if (!linePointF.isEmpty()) {
            // This is the same one-crossing case as in hitTestExtra, so the drawn line and the hit
            // area stay identical.
            canvas.drawLine(((ChartPoint) ListUtils.first(getPoints())).getX(), ((ChartPoint) ListUtils.first(getPoints())).getY(), ((PointF) ListUtils.last(linePointF)).x, ((PointF) ListUtils.last(linePointF)).y, getLinePaint());
        }
    }

    @Override
    public int getTotalPointCount() {
        // Two points define the line, and only the first and last entries of getPoints are read.
        return 2;
    }
}
