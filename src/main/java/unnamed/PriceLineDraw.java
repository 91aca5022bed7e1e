package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;

/** A price line: from its point to the right edge of the chart, its price written above the start. */
public final class PriceLineDraw extends AbstractDrawTool {
    @Override
    public int getTotalPointCount() {
        return 1;
    }

    @Override
    public void drawExtra(Canvas canvas, RectF view) {
        ChartPoint point = ListUtils.first(getPoints());
        canvas.drawLine(point.getX(), point.getY(), view.right, point.getY(), getLinePaint());
        String price = formatValue((float) point.getValue());
        if (price != null) {
            canvas.drawText(price, point.getX(), point.getY() - gap, getTextPaint());
        }
    }

    @Override
    public boolean hitTestExtra(float x, float y, RectF view) {
        ChartPoint point = ListUtils.first(getPoints());
        if (x >= point.getX() - getPadding() && Math.abs(y - point.getY()) <= getPadding()) {
            return true;
        }
        return super.hitTestExtra(x, y, view);
    }
}
