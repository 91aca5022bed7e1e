package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/** Williams %R in its pane, over a tinted background. */
public class WrChartDraw extends LinesChartDraw {
    private final Paint backgroundPaint = new Paint();
    private int backgroundTransparent = 10;

    public WrChartDraw(Context context) {
        super(context, "WR", false, 1);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(0);
    }

    @Override
    protected float value(ChartItem item, int line) {
        return item.getWR();
    }

    @Override
    protected String lineName(int line) {
        return "WR";
    }

    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        setBackgroundTransparent(backgroundTransparent);
    }

    /** The background's opacity in percent. */
    public void setBackgroundTransparent(int percent) {
        backgroundTransparent = percent;
        backgroundPaint.setAlpha((int) (Math.max(0, Math.min(percent, 100)) * 2.55f));
    }

    @Override
    public void drawOverlay(Canvas canvas, ChartHost host) {
        canvas.drawRect(rect, backgroundPaint);
        super.drawOverlay(canvas, host);
    }
}
