package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import com.example.myapplication.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

/**
 * An indicator drawn as lines, one value per bar for each line: over the candles (a main
 * indicator) or in its own pane. The lines are drawn through the points of the bars on show; the
 * title row names the indicator, its parameters and each line's value at a bar.
 */
public abstract class LinesChartDraw extends BaseIndicatorRenderer {
    protected final String name;
    protected final boolean onMain;
    protected final List<Paint> linePaints = new ArrayList<>();
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected LinesChartDraw(Context context, String name, boolean onMain, int lines) {
        this.name = name;
        this.onMain = onMain;
        int[] colors = {R.color.kchartlib_ma1, R.color.kchartlib_ma2, R.color.kchartlib_ma3, R.color.kchartlib_ma4,
                R.color.kchartlib_ma5, R.color.kchartlib_ma6, R.color.kchartlib_ma7};
        float width = context.getResources().getDimension(R.dimen.chart_line_width);
        float textSize = context.getResources().getDimension(R.dimen.chart_zhibiao_text_size);
        for (int i = 0; i < lines; i++) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(ContextCompat.getColor(context, colors[i % colors.length]));
            p.setStrokeWidth(width);
            p.setStrokeCap(Paint.Cap.ROUND);
            p.setTextSize(textSize);
            linePaints.add(p);
        }
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.GRAY);
    }

    /** Line [line]'s value at [item]; NaN when the bar has none. */
    protected abstract float value(ChartItem item, int line);

    /** Line [line]'s name in the title row. */
    protected abstract String lineName(int line);

    /** The lines drawn now (some indicators draw as many lines as they have parameters). */
    protected int lineCount() {
        return linePaints.size();
    }

    /** The title: the indicator's name and its parameters, e.g. "BOLL(20,2)". */
    protected String title() {
        if (params.isEmpty()) return name;
        StringBuilder b = new StringBuilder(name).append('(');
        for (int i = 0; i < params.size(); i++) {
            if (i > 0) b.append(',');
            b.append(params.get(i));
        }
        return b.append(')').toString();
    }

    protected float y(ChartHost host, float value) {
        return onMain ? host.getMainY(value) : toPixelY(value);
    }

    protected float safeValue(Object item, int line) {
        return item instanceof ChartItem ? value((ChartItem) item, line) : Float.NaN;
    }

    @Override
    public float getMaxValue(Object point, int index) {
        float max = Float.NaN;
        for (int l = 0; l < lineCount(); l++) {
            float v = safeValue(point, l);
            if (!Float.isNaN(v) && !Float.isInfinite(v)) max = Float.isNaN(max) ? v : Math.max(max, v);
        }
        return max;
    }

    @Override
    public float getMinValue(Object point, int index) {
        float min = Float.NaN;
        for (int l = 0; l < lineCount(); l++) {
            float v = safeValue(point, l);
            if (!Float.isNaN(v) && !Float.isInfinite(v)) min = Float.isNaN(min) ? v : Math.min(min, v);
        }
        return min;
    }

    /** The lines go through the points of all the bars on show at once, in drawOverlay. */
    @Override
    public void drawTranslated(Object previous, Object current, float prevX, float curX, Canvas canvas, ChartHost host,
                               int index, boolean isLast) {
    }

    @Override
    public void drawOverlay(Canvas canvas, ChartHost host) {
        List<Triple> points = host.getPointList();
        if (points == null || points.size() < 2) return;
        for (int l = 0; l < lineCount(); l++) {
            Paint paint = linePaints.get(l);
            for (int i = 1; i < points.size(); i++) {
                Triple a = points.get(i - 1);
                Triple b = points.get(i);
                float v0 = safeValue(a.getSecond(), l);
                float v1 = safeValue(b.getSecond(), l);
                if (Float.isNaN(v0) || Float.isNaN(v1) || Float.isInfinite(v0) || Float.isInfinite(v1)) continue;
                canvas.drawLine((Float) a.getFirst(), y(host, v0), (Float) b.getFirst(), y(host, v1), paint);
            }
        }
    }

    @Override
    public void drawText(Canvas canvas, ChartHost host, int position, float x, float y) {
        Object item = host.getItem(position);
        if (!(item instanceof ChartItem)) return;
        String title = title();
        canvas.drawText(title, x, y, textPaint);
        drawTextValues(canvas, host, (ChartItem) item, x + textPaint.measureText(title) + ChartDimens.TEXT_GAP, y);
    }

    /** Each line's name and value at [item], in the line's colour, from [x]. */
    protected void drawTextValues(Canvas canvas, ChartHost host, ChartItem item, float x, float y) {
        for (int l = 0; l < lineCount(); l++) {
            float v = value(item, l);
            if (Float.isNaN(v)) continue;
            String text = lineName(l) + ":" + host.formatValue(v);
            canvas.drawText(text, x, y, linePaints.get(l));
            x += linePaints.get(l).measureText(text) + ChartDimens.TEXT_GAP;
        }
    }

    public void setLineWidth(int width) {
        for (Paint p : linePaints) p.setStrokeWidth(width);
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        for (Paint p : linePaints) p.setTypeface(typeface);
    }

    /** The lines' colours in order. */
    public void setColors(List<Integer> colors) {
        for (int i = 0; i < colors.size() && i < linePaints.size(); i++) setLineColor(i, colors.get(i));
    }

    public void setColor(int color) {
        setLineColor(0, color);
    }

    protected void setLineColor(int line, int color) {
        Paint p = linePaints.get(line);
        int alpha = p.getAlpha();
        p.setColor(color);
        p.setAlpha(alpha);
    }

    /** The lines' opacity in percent (10 to 100). */
    @Override
    public void setTransparent(int percent) {
        super.setTransparent(percent);
        if (percent < 10 || percent > 100) return;
        for (Paint p : linePaints) p.setAlpha((int) (percent * 2.55f));
    }

    @Override
    public void setDarkMode(boolean dark) {
        super.setDarkMode(dark);
        textPaint.setColor(dark ? Color.LTGRAY : Color.GRAY);
    }
}
