package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.zaldavex.kchartlib.chart.BaseKChartView;

/** MACD in its pane: the DIF and DEA lines over the MACD histogram (up colour above zero, down colour below). */
public class MacdChartDraw extends LinesChartDraw {
    private final Paint upPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint downPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MacdChartDraw(Context context) {
        super(context, "MACD", false, 2);
        upPaint.setColor(Color.GREEN);
        downPaint.setColor(Color.RED);
    }

    @Override
    protected float value(ChartItem item, int line) {
        return line == 0 ? item.getDif() : item.getDea();
    }

    @Override
    protected String lineName(int line) {
        return line == 0 ? "DIF" : "DEA";
    }

    @Override
    public float getMaxValue(Object point, int index) {
        float max = super.getMaxValue(point, index);
        if (!(point instanceof ChartItem)) return max;
        float macd = ((ChartItem) point).getMacd();
        return Math.max(Float.isNaN(max) ? macd : max, Math.max(macd, 0f));
    }

    @Override
    public float getMinValue(Object point, int index) {
        float min = super.getMinValue(point, index);
        if (!(point instanceof ChartItem)) return min;
        float macd = ((ChartItem) point).getMacd();
        return Math.min(Float.isNaN(min) ? macd : min, Math.min(macd, 0f));
    }

    @Override
    public void drawTranslated(Object previous, Object current, float prevX, float curX, Canvas canvas, ChartHost host,
                               int index, boolean isLast) {
        if (!(current instanceof ChartItem)) return;
        float macd = ((ChartItem) current).getMacd();
        if (Float.isNaN(macd)) return;
        float half = host instanceof BaseKChartView ? ((BaseKChartView) host).candleWidth / 2f : 0f;
        float zero = toPixelY(0f);
        float top = toPixelY(macd);
        canvas.drawRect(curX - half, Math.min(top, zero), curX + half, Math.max(top, zero), macd >= 0 ? upPaint : downPaint);
    }

    @Override
    protected void drawTextValues(Canvas canvas, ChartHost host, ChartItem item, float x, float y) {
        String macd = "MACD:" + host.formatValue(item.getMacd());
        Paint paint = item.getMacd() >= 0 ? upPaint : downPaint;
        canvas.drawText(macd, x, y, paint);
        super.drawTextValues(canvas, host, item, x + paint.measureText(macd) + ChartDimens.TEXT_GAP, y);
    }

    public void setDiffColor(int color) {
        setLineColor(0, color);
    }

    public void setDeaColor(int color) {
        setLineColor(1, color);
    }

    public void setUpColor(int color) {
        upPaint.setColor(color);
    }

    public void setDownColor(int color) {
        downPaint.setColor(color);
    }

    @Override
    public void setTransparent(int percent) {
        super.setTransparent(percent);
        if (percent < 10 || percent > 100) return;
        upPaint.setAlpha((int) (percent * 2.55f));
        downPaint.setAlpha((int) (percent * 2.55f));
    }
}
