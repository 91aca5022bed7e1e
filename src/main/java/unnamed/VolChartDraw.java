package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.zaldavex.kchartlib.chart.BaseKChartView;

import java.util.List;

/** Volume in its pane: a bar per candle in the candle's colour, with the volume averages as lines. */
public class VolChartDraw extends LinesChartDraw {
    private final Paint upPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint downPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VolChartDraw(Context context) {
        super(context, "VOL", false, 2);
        upPaint.setColor(Color.GREEN);
        downPaint.setColor(Color.RED);
    }

    @Override
    protected float value(ChartItem item, int line) {
        List<Float> mas = item.getVOLList();
        return mas != null && line < mas.size() ? mas.get(line) : Float.NaN;
    }

    @Override
    protected String lineName(int line) {
        return line < params.size() ? "MA" + params.get(line) : "MA";
    }

    /** Bars stand on zero. */
    @Override
    public float getMinValue(Object point, int index) {
        return 0f;
    }

    @Override
    public float getMaxValue(Object point, int index) {
        float max = super.getMaxValue(point, index);
        if (!(point instanceof ChartItem)) return max;
        float vol = ((ChartItem) point).getVOL();
        return Float.isNaN(max) ? vol : Math.max(max, vol);
    }

    @Override
    public void drawTranslated(Object previous, Object current, float prevX, float curX, Canvas canvas, ChartHost host,
                               int index, boolean isLast) {
        if (!(current instanceof ChartItem)) return;
        ChartItem item = (ChartItem) current;
        float half = host instanceof BaseKChartView ? ((BaseKChartView) host).candleWidth / 2f : 0f;
        Paint paint = item.getClosePrice() >= item.getOpenPrice() ? upPaint : downPaint;
        canvas.drawRect(curX - half, toPixelY(item.getVOL()), curX + half, toPixelY(0f), paint);
    }

    @Override
    public void drawText(Canvas canvas, ChartHost host, int position, float x, float y) {
        Object item = host.getItem(position);
        if (!(item instanceof ChartItem)) return;
        String vol = name + ":" + host.formatValue(((ChartItem) item).getVOL());
        canvas.drawText(vol, x, y, textPaint);
        super.drawTextValues(canvas, host, (ChartItem) item, x + textPaint.measureText(vol) + ChartDimens.TEXT_GAP, y);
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
