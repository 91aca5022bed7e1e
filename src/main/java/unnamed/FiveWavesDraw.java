package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;

/** Five waves: six points joined in turn, drawn as one polyline. */
public final class FiveWavesDraw extends AbstractDrawTool {
    @Override
    public int getTotalPointCount() {
        return 6;
    }

    @Override
    public boolean isFilled() {
        return true;
    }

    @Override
    public boolean hitTestExtra(float x, float y, RectF view) {
        for (int i = 1; i < getPoints().size(); i++) {
            ChartPoint from = getPoints().get(i - 1);
            ChartPoint to = getPoints().get(i);
            if (GeometryUtils.isPointNearSegment(x, y, from.getX(), from.getY(), to.getX(), to.getY(), getPadding())) {
                return true;
            }
        }
        return super.hitTestExtra(x, y, view);
    }
}
