package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;

/** A rectangle between two opposite corners, filled with the fill colour and outlined. */
public final class RectDraw extends AbstractDrawTool {
    @Override
    public int getTotalPointCount() {
        return 2;
    }

    private RectF box() {
        ChartPoint a = ListUtils.first(getPoints());
        ChartPoint b = ListUtils.last(getPoints());
        return new RectF(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()),
                Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()));
    }

    @Override
    public void drawExtra(Canvas canvas, RectF view) {
        RectF box = box();
        canvas.drawRect(box, getFillPaint());
        canvas.drawRect(box, getLinePaint());
    }

    @Override
    public boolean hitTestExtra(float x, float y, RectF view) {
        RectF box = box();
        box.inset(-getPadding(), -getPadding());
        return box.contains(x, y) || super.hitTestExtra(x, y, view);
    }
}
