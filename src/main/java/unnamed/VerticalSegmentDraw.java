package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;

/** A vertical line at one candle, from the top of the chart to its bottom. */
public final class VerticalSegmentDraw extends AbstractDrawTool {
    @Override
    public int getTotalPointCount() {
        return 1;
    }

    @Override
    public void drawExtra(Canvas canvas, RectF view) {
        ChartPoint point = ListUtils.first(getPoints());
        canvas.drawLine(point.getX(), view.top, point.getX(), view.bottom, getLinePaint());
    }

    @Override
    public boolean hitTestExtra(float x, float y, RectF view) {
        return Math.abs(x - ListUtils.first(getPoints()).getX()) <= getPadding() || super.hitTestExtra(x, y, view);
    }
}
