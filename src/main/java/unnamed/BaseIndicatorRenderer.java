package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.github.zaldavex.kchartlib.chart.BaseKChartView;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the chart's indicator renderers. A sub-pane renderer draws in [rect]; the chart
 * sets the value range it shows ([minValue] to [maxValue]) and the pixels per value unit
 * ([scaleY]) each frame, leaving a title row at the top. The indicator's parameters (its
 * periods), its line transparency (a percent) and the theme come in through the setters.
 */
public abstract class BaseIndicatorRenderer implements ChartRenderer {
    public final Rect rect = new Rect();
    public float maxValue = -Float.MAX_VALUE;
    public float minValue = Float.MAX_VALUE;
    public float scaleY = 1f;

    /** The indicator's parameters, e.g. its periods; the renderers read them as params, periods or data. */
    protected final List params = new ArrayList();
    protected final List<Integer> periods = params;
    protected final List data = params;

    /** Line transparency in percent (100 = opaque). */
    public int transparent = 100;
    /** The first bar on show this frame (the chart's start index). */
    protected int startIndex;
    public boolean darkMode;

    /** The screen y of [value] in this pane. */
    public float toPixelY(float value) {
        return rect.bottom - (value - minValue) * scaleY;
    }

    /** The value at screen y in this pane. */
    public float getValueAtY(float y) {
        return minValue + (rect.bottom - y) / scaleY;
    }

    /** A line in this pane from value [startValue] at [startX] to [stopValue] at [stopX]. */
    public void drawLine(Canvas canvas, Paint paint, float startX, float startValue, float stopX, float stopValue) {
        canvas.drawLine(startX, toPixelY(startValue), stopX, toPixelY(stopValue), paint);
    }

    public void setParams(List newParams) {
        params.clear();
        if (newParams != null) params.addAll(newParams);
    }

    public void setTransparent(int percent) {
        transparent = percent;
    }

    public void setDarkMode(boolean dark) {
        darkMode = dark;
    }

    /** Null: the chart writes this pane's values with its own formatter. */
    @Override
    public ChartValueFormatter getValueFormatter() {
        return null;
    }

    /** No title rows beyond the chart's own. */
    @Override
    public int getTextHeight() {
        return 0;
    }

    /** Notes the first bar on show, which the line drawing starts from. */
    @Override
    public void onDrawStart(Canvas canvas, ChartHost host) {
        if (host instanceof BaseKChartView) startIndex = ((BaseKChartView) host).startIndex;
    }

    @Override
    public void onDrawEnd(Canvas canvas, ChartHost host) {
        // nothing to finish after the bars by default
    }

    /** An indicator looks the same whichever way the main chart draws its bars. */
    @Override
    public void drawSwitched(Object previous, Object current, float prevX, float curX, Canvas canvas, ChartHost host, int index) {
        drawTranslated(previous, current, prevX, curX, canvas, host, index, false);
    }

    @Override
    public void onDetachedFromWindow() {
        // holds nothing that outlives the view
    }
}
