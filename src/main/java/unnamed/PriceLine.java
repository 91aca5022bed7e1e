package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.annotation.NonNull;
import cn.com.torrovo.common.view.kchart.views.ChartViewImp;
import java.util.Collections;
import java.util.List;

/**
 * A price line of the older chart view (the time-sharing chart's bid and ask): a level line across the
 * plot at the value its provider gives from the data list, with the price in a box on the right margin.
 */
public class PriceLine implements ChartViewImp.Line {

    /** Gives the line's price from the chart's data. */
    public interface ValueProvider {
        float provideValue(List<?> data, int index, int size, float yMin, float yMax);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueProvider valueProvider;
    private List<?> dataList;
    private int digits = 2;

    public PriceLine(Context context) {
        textPaint.setTextSize(10f * context.getResources().getDisplayMetrics().scaledDensity);
        linePaint.setStrokeWidth(1f);
    }

    public void setValueProvider(ValueProvider provider) { valueProvider = provider; }

    public void setDataList(List<?> list) { dataList = list; }

    public void setDigits(int value) { digits = value; }

    public int getLineColor() { return linePaint.getColor(); }

    /** Keeps the alpha already set. */
    public void setLineColor(int color) {
        int alpha = linePaint.getAlpha();
        linePaint.setColor(color);
        linePaint.setAlpha(alpha);
    }

    public float getLineWidth() { return linePaint.getStrokeWidth(); }

    public void setLineWidth(float width) { linePaint.setStrokeWidth(width); }

    public int getLineAlpha() { return linePaint.getAlpha(); }

    public void setLineAlpha(int alpha) { linePaint.setAlpha(alpha); }

    /** The colour of the price box on the right margin. */
    public int getAxisColor() { return boxPaint.getColor(); }

    public void setAxisColor(int color) { boxPaint.setColor(color); }

    public Paint.Align getTextAlign() { return textPaint.getTextAlign(); }

    public void setTextAlign(Paint.Align align) { textPaint.setTextAlign(align); }

    public int getTextColor() { return textPaint.getColor(); }

    public void setTextColor(int color) { textPaint.setColor(color); }

    private Float value(float yMin, float yMax) {
        if (valueProvider == null || dataList == null || dataList.isEmpty()) return null;
        float v = valueProvider.provideValue(dataList, dataList.size() - 1, dataList.size(), yMin, yMax);
        return v == 0f ? null : v;
    }

    @NonNull
    @Override
    public List<Float> values() {
        Float v = value(0f, 0f);
        return v == null ? Collections.<Float>emptyList() : Collections.singletonList(v);
    }

    @Override
    public void draw(@NonNull Canvas canvas, @NonNull ChartViewImp chart) {
        Float v = value(chart.getYMin(), chart.getYMax());
        if (v == null) return;
        float y = chart.yOf(v);
        float right = chart.contentRight();
        canvas.drawLine(0f, y, right, y, linePaint);
        String text = NumberUtil.formatRound(v, digits);
        float half = (textPaint.descent() - textPaint.ascent()) / 2f;
        canvas.drawRect(right, y - half, chart.getWidth(), y + half, boxPaint);
        float x;
        if (textPaint.getTextAlign() == Paint.Align.CENTER) {
            x = (right + chart.getWidth()) / 2f;
        } else if (textPaint.getTextAlign() == Paint.Align.RIGHT) {
            x = chart.getWidth();
        } else {
            x = right;
        }
        canvas.drawText(text, x, y - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
    }
}
