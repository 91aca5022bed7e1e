/*
 * Two-point filled drawing tool. A tap counts as a hit when GeometryUtils.isPointNearSegment
 * accepts it against the segment from the first to the last point, with getPadding() as its margin
 * argument; otherwise the superclass test decides.
 */
package unnamed;

import android.graphics.RectF;

public final class ShapeSelector extends AbstractDrawTool {
    @Override
    public int getTotalPointCount() {
        return 2;
    }

    @Override
    public boolean isFilled() {
        return true;
    }

    @Override
    public boolean hitTestExtra(float x, float y, RectF boundingBox) {
        if (GeometryUtils.isPointNearSegment(x, y, ((ChartPoint) ListUtils.first(getPoints())).getX(), ((ChartPoint) ListUtils.first(getPoints())).getY(), ((ChartPoint) ListUtils.last(getPoints())).getX(), ((ChartPoint) ListUtils.last(getPoints())).getY(), getPadding())) {
            return true;
        }
        return super.hitTestExtra(x, y, boundingBox);
    }
}
