package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import com.example.myapplication.R;
import com.github.zaldavex.kchartlib.chart.BaseKChartView;

import java.util.List;

import kotlin.Triple;

/**
 * The price area's main drawing: a candle per bar (wick from low to high, body from open to close,
 * up colour when the close is not below the open), or for the time-share chart (main type 1) the
 * line through the closes over its shaded area.
 */
public class CandleChartDraw implements ChartRenderer {
    /** The gap between one value and the next in a title row. */
    public static final float VALUE_GAP = DimensionUtils.dpToPx(8f);
    public static final float ITEM_GAP = DimensionUtils.dpToPx(8f);
    /** Where the title rows start. */
    public static final float LEFT_PADDING = DimensionUtils.dpToPx(4f);

    private final Paint upPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint downPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float wickWidth;
    private int mainType = 2;
    private Painter style;

    public CandleChartDraw(Context context) {
        upPaint.setColor(ContextCompat.getColor(context, R.color.chart_green));
        downPaint.setColor(ContextCompat.getColor(context, R.color.chart_red));
        wickWidth = context.getResources().getDimension(R.dimen.chart_line_width);
        upPaint.setStrokeWidth(wickWidth);
        downPaint.setStrokeWidth(wickWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(wickWidth);
        linePaint.setColor(Color.WHITE);
        areaPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.chart_text_size));
        textPaint.setColor(Color.GRAY);
    }

    /** 1: the time-share line; 2: candles. */
    public void setMainType(int mainType) {
        this.mainType = mainType;
    }

    public boolean isLineStyle() {
        return mainType == 1;
    }

    /** The room kept right of the line's last point (its end dot). */
    public float getLineOffset() {
        return wickWidth * 3;
    }

    public void setUpColor(int color) {
        upPaint.setColor(color);
    }

    public void setDownColor(int color) {
        downPaint.setColor(color);
    }

    public void setMinuteWhiteColor(int color) {
        linePaint.setColor(color);
    }

    public void setMaxMinTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    /** How candle bodies are drawn (e.g. hollow); none: solid. */
    public void setStyle(Painter painter) {
        style = painter;
    }

    @Override
    public float getMaxValue(Object point, int index) {
        if (!(point instanceof ChartItem)) return Float.NaN;
        ChartItem item = (ChartItem) point;
        return isLineStyle() ? item.getClosePrice() : item.getHighPrice();
    }

    @Override
    public float getMinValue(Object point, int index) {
        if (!(point instanceof ChartItem)) return Float.NaN;
        ChartItem item = (ChartItem) point;
        return isLineStyle() ? item.getClosePrice() : item.getLowPrice();
    }

    @Override
    public int getTextHeight() {
        return 0;
    }

    @Override
    public void drawTranslated(Object previous, Object current, float prevX, float curX, Canvas canvas, ChartHost host,
                               int index, boolean isLast) {
        if (!(current instanceof ChartItem)) return;
        ChartItem item = (ChartItem) current;
        if (isLineStyle()) {
            if (previous instanceof ChartItem && previous != current) {
                host.drawMainLine(canvas, linePaint, prevX, ((ChartItem) previous).getClosePrice(), curX,
                        item.getClosePrice(), isLast);
            }
            return;
        }
        float half = host instanceof BaseKChartView ? ((BaseKChartView) host).candleWidth / 2f : wickWidth;
        float open = host.getMainY(item.getOpenPrice());
        float close = host.getMainY(item.getClosePrice());
        boolean up = item.getClosePrice() >= item.getOpenPrice();
        Paint paint = up ? upPaint : downPaint;
        canvas.drawLine(curX, host.getMainY(item.getHighPrice()), curX, host.getMainY(item.getLowPrice()), paint);
        float top = Math.min(open, close);
        float bottom = Math.max(open, close);
        if (bottom - top < wickWidth) bottom = top + wickWidth;
        if (style != null) {
            style.setStrokeColor(paint.getColor());
            style.drawShape(canvas, curX - half, top, curX + half, top, curX + half, bottom, curX - half, bottom);
        } else {
            canvas.drawRect(curX - half, top, curX + half, bottom, paint);
        }
    }

    @Override
    public void drawSwitched(Object previous, Object current, float prevX, float curX, Canvas canvas, ChartHost host,
                             int index) {
        drawTranslated(previous, current, prevX, curX, canvas, host, index, false);
    }

    /** The time-share chart's shaded area under its line, through the points of the bars on show. */
    @Override
    public void drawOverlay(Canvas canvas, ChartHost host) {
        if (!isLineStyle() || !(host instanceof BaseKChartView)) return;
        BaseKChartView view = (BaseKChartView) host;
        List<Triple> points = host.getPointList();
        if (points == null || points.size() < 2 || view.mainRect == null) return;
        Path path = ShapePool.obtainPath();
        float firstX = (Float) points.get(0).getFirst();
        path.moveTo(firstX, view.mainRect.bottom);
        float lastX = firstX;
        for (Triple p : points) {
            lastX = (Float) p.getFirst();
            path.lineTo(lastX, host.getMainY(((ChartItem) p.getSecond()).getClosePrice()));
        }
        path.lineTo(lastX, view.mainRect.bottom);
        path.close();
        view.drawMinuteArea(canvas, areaPaint, path);
        ShapePool.recyclePath(path);
    }

    /**
     * The highest and lowest prices on show, each written beside its bar with a short line to it:
     * right of the bar in the left half of the chart, left of it in the right half.
     */
    public void drawMaxMin(Canvas canvas, int chartWidth, float maxX, float maxY, float minX, float minY,
                           String maxText, String minText) {
        if (isLineStyle()) return;
        drawExtreme(canvas, chartWidth, maxX, maxY, maxText);
        drawExtreme(canvas, chartWidth, minX, minY, minText);
    }

    private void drawExtreme(Canvas canvas, int chartWidth, float x, float y, String text) {
        float tick = ITEM_GAP * 2;
        float textY = y + textPaint.getTextSize() / 3;
        if (x < chartWidth / 2f) {
            canvas.drawLine(x, y, x + tick, y, textPaint);
            canvas.drawText(text, x + tick + wickWidth * 2, textY, textPaint);
        } else {
            canvas.drawLine(x - tick, y, x, y, textPaint);
            canvas.drawText(text, x - tick - wickWidth * 2 - textPaint.measureText(text), textY, textPaint);
        }
    }

    /** The candle's prices under the cross line: open, high, low, close. */
    @Override
    public void drawText(Canvas canvas, ChartHost host, int position, float x, float y) {
        Object o = host.getItem(position);
        if (!(o instanceof ChartItem) || isLineStyle()) return;
        ChartItem item = (ChartItem) o;
        String text = "O:" + host.formatValue(item.getOpenPrice()) + "  H:" + host.formatValue(item.getHighPrice())
                + "  L:" + host.formatValue(item.getLowPrice()) + "  C:" + host.formatValue(item.getClosePrice());
        canvas.drawText(text, x, y, textPaint);
    }

    @Override
    public void onDrawStart(Canvas canvas, ChartHost host) {
        // candles need no setup
    }

    @Override
    public void onDrawEnd(Canvas canvas, ChartHost host) {
        // nothing to finish
    }

    @Override
    public ChartValueFormatter getValueFormatter() {
        return null;
    }

    @Override
    public void onDetachedFromWindow() {
        // holds nothing that outlives the view
    }
}
