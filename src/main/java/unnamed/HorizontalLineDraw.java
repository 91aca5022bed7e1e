package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;

/** A horizontal line at one price across the whole chart. */
public final class HorizontalLineDraw extends AbstractDrawTool {
    @Override
    public int getTotalPointCount() {
        return 1;
    }

    @Override
    public void drawExtra(Canvas canvas, RectF view) {
        ChartPoint point = ListUtils.first(getPoints());
        canvas.drawLine(view.left, point.getY(), view.right, point.getY(), getLinePaint());
    }

    @Override
    public boolean hitTestExtra(float x, float y, RectF view) {
        return Math.abs(y - ListUtils.first(getPoints()).getY()) <= getPadding() || super.hitTestExtra(x, y, view);
    }
}
