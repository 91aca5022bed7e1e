/*
 * Four-point draw tool that counts as hit when the touch lies within 6 dp of any segment joining
 * consecutive points. Otherwise it defers to the base tool's test, and it reports itself as
 * filled.
 */
package unnamed;

import android.graphics.RectF;

import kotlin.collections.CollectionsKt;

public final class PolylineHitShape
    extends AbstractDrawTool {

    @Override
    public int getTotalPointCount() {
        return 4;
    }

    @Override
    public boolean hitTestExtra(final float x, final float y, final RectF selectionRect) {
        int index = 0;
        for (Object item$iv : getPoints()) {
            int index2 = index++;
            // Guards against the counter wrapping past Integer.MAX_VALUE into negative values.
            if (index2 < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            ChartPoint point = (ChartPoint) item$iv;
            // Index 0 has no predecessor, so four points give three tested segments.
            if (index2 > 0 && GeometryUtils.isPointNearSegment(
                x,
                y,
                ((ChartPoint) getPoints().get(index2 - 1)).getX(),
                ((ChartPoint) getPoints().get(index2 - 1)).getY(),
                point.getX(),
                point.getY(),
                DimensionUtils.dpToPx(6.0F)
            )
            ) {
                return true;
            }
        }
        return super.hitTestExtra(x, y, selectionRect);
    }

    @Override
    public boolean isFilled() {
        return true;
    }
}
