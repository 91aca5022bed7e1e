/*
 * Draws an RSI panel on a chart: a title, one coloured value label for each period, and one line
 * for each period that joins consecutive points. drawText lays the labels out left to right and
 * wraps them before they reach the right-hand text area. drawOverlay turns the host's point list
 * into float segment arrays, keeps those arrays between frames, and hands them to
 * Canvas.drawLines. The rsiPaints and linePaints lists line up by index with periods; the
 * constructor builds them and resetPaints rebuilds them. getMaxValue and getMinValue take the
 * value range from each item's RSI list.
 */
package unnamed;

import kotlin.Triple;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.core.content.ContextCompat;

import com.example.myapplication.R;
import com.github.zaldavex.kchartlib.chart.BaseKChartView;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders RSI (Relative Strength Index) indicator lines and their value labels.
 */

public class RsiIndicatorRenderer extends BaseIndicatorRenderer {


    /**
     * Stroke width shared by every paint; setLineWidth changes it, and later createPaints calls
     * use the new value.
     */
    public float lineWidth;
    public final float textSize;

    /**
     * Paint used only for the title text; measureText measures with it.
     */
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Paints for the RSI lines, at the same index as periods; setTransparent and setLineWidth
     * change only these.
     */
    public final List<Paint> linePaints = new ArrayList<>();
    /**
     * Paints for the value labels in drawText, at the same index as periods.
     */
    public final List<Paint> rsiPaints = new ArrayList<>();


    public RsiIndicatorRenderer(Context context) {
        lineWidth = context.getResources().getDimension(R.dimen.chart_line_width);
        textSize = context.getResources().getDimension(R.dimen.chart_zhibiao_text_size);

        textPaint.setColor(ContextCompat.getColor(context, R.color.black));
        textPaint.setStrokeWidth(lineWidth);
        textPaint.setTextSize(textSize);

        List<Integer> colors = new ArrayList<>(3);
        colors.add(ContextCompat.getColor(context, R.color.kchartlib_ma1));
        colors.add(ContextCompat.getColor(context, R.color.kchartlib_ma2));
        colors.add(ContextCompat.getColor(context, R.color.kchartlib_ma3));
        // Builds one label paint and one line paint for each period, coloured by index from the
        // three-entry colour list.
        for (int i = 0; i < periods.size(); i++) {
            Paint rsiPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            rsiPaint.setColor(colors.get(i));
            rsiPaint.setStrokeWidth(lineWidth);
            rsiPaint.setStrokeCap(Paint.Cap.ROUND);
            rsiPaint.setTextSize(textSize);
            rsiPaints.add(rsiPaint);

            Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setColor(colors.get(i));
            linePaint.setStrokeWidth(lineWidth);
            linePaint.setStrokeCap(Paint.Cap.ROUND);
            linePaint.setTextSize(textSize);
            linePaints.add(linePaint);
        }
    }

    @Override
    public void drawText(Canvas canvas, ChartHost view, int position, float leftSpace, float yOffset) {
        // The title starts at the left space plus the chart's text offset; value labels follow it
        // on the same baseline.
        float xOffset = leftSpace + ChartConfig.getTextOffset();
        float yo = yOffset;
        String str = titleText;
        canvas.drawText(str, xOffset, yo, textPaint);

        // A negative position still draws the title, but no per-item values.
        if (position < 0) return;

        ChartItem entry = (ChartItem) view.getItem(position);
        if (entry == null) return;
        // The first label starts after the cached title width plus one item gap.
        float xo = xOffset + (measureText(str) + ChartDimens.itemSpacing);
        // Labels must end before the right-hand text area, so their limit is the chart width minus
        // that area's width.
        int maxWidth = view.getChartWidth() - ((BaseKChartView) view).getRightTextContentWidth();
        for (int i = 0; i < rsiPaints.size(); i++) {
            ChartItem child = entry;
            Paint paint = rsiPaints.get(i);
            // Shows "--" when the item has no entry for this index or the entry is NaN; for
            // example, a two-entry list with i = 2 gives "RSI24:--" if the third period is 24.
            String value = (
                    child.getRSIList().size() > i && !Float.isNaN((Float) child.getRSIList().get(i))
            ) ? view.formatValue((Float) child.getRSIList().get(i)) : "--";
            str = "RSI" + periods.get(i) + ":" + value;
            // textBounds is a shared scratch rectangle, overwritten for each label.
            paint.getTextBounds(str, 0, str.length(), textBounds);
            float width = textBounds.width() + ChartDimens.itemSpacing;
            // Wrap to a new line when the label would run into the right-hand text area
            if (xo + width > maxWidth) {
                // Moves down by the label height plus half a gap; for example, a height of 20 and
                // a gap of 10 add 25, and x returns to the fixed start.
                yo += textBounds.height() + ChartDimens.itemSpacing * 0.5f;
                xo = ChartDimens.textStartX;
            }
            canvas.drawText(str, xo, yo, paint);
            xo += width;
        }
    }

    @Override
    public float getMaxValue(Object item, int position) {
        // The position argument is passed through; getMaxRsi does not read it.
        return getMaxRsi((ChartItem) item, position);
    }

    @Override
    public float getMinValue(Object item, int position) {
        return getMinRsi((ChartItem) item, position);
    }

    /**
     * Keeps up to 16 measured strings, so the title is not measured again on every frame.
     */
    public final LruCache<String, Float> measureCache = new LruCache<>(16);
    public final Rect textBounds = new Rect();

    /**
     * Returns 0 for empty text. A cached width that is missing or not positive is measured again
     * and stored again.
     */
    private Float measureText(String text) {
        if (TextUtils.isEmpty(text)) return 0.0f;
        Float width = measureCache.get(text);
        if (width == null || width <= 0f) {
            width = textPaint.measureText(text);
            measureCache.put(text, width);
        }
        return width;
    }

    @Override
    public void drawTranslated(Object prevItem, Object nextItem, float prevX, float nextX, Canvas canvas, ChartHost chartHost, int position, boolean isSelected) {
        // Casts both items and forwards everything to the drawSegmentExtra hook.
        drawSegmentExtra((ChartItem) prevItem, (ChartItem) nextItem, prevX, nextX, canvas, chartHost, position, isSelected);
    }

    /**
     * One segment array for each indicator, reused across frames and replaced only when the needed
     * length changes.
     */
    public float[][] lineCoords;
    /**
     * Number of floats actually written to each segment array in the current frame, which can be
     * fewer than its length.
     */
    public int[] pointCounts;

    @Override
    public void drawOverlay(Canvas canvas, ChartHost view) {
        List<Triple> points = view.getPointList();
        if (points == null || points.isEmpty()) return;
        int size = points.size();
        int indicatorNum = linePaints.size();
        // With no line paints there is nothing to draw, which happens after resetPaints was given
        // colours whose count differs from periods.
        if (indicatorNum < 1) return;
        if (lineCoords == null || lineCoords.length != indicatorNum) {
            lineCoords = new float[indicatorNum][];
        }
        if (pointCounts == null || pointCounts.length != indicatorNum) {
            pointCounts = new int[indicatorNum];
        }
        boolean hasData = false;
        for (int ind = 0; ind < indicatorNum; ++ind) {
            // The first segment index depends on the period and the start index; it is clamped to
            // 1 so that i - 1 stays a valid index. For example, period 6 and start index 3 give 4.
            int start = periods.get(ind) + 1 - startIndex;
            if (start < 1) start = 1;
            // Each segment joins point i - 1 to point i. For example, 10 points and start 4 give 6
            // segments, so 24 floats.
            final int count = size - start;
            if (count < 1) {
                pointCounts[ind] = 0;
                continue;
            }
            final int floatSize = count * 4;
            if (lineCoords[ind] == null || lineCoords[ind].length != floatSize) {
                lineCoords[ind] = new float[floatSize];
            }
            int index = 0;
            for (int i = start; i < size; ++i) {
                Triple poi1 = points.get(i - 1);
                Triple poi2 = points.get(i);

                float prevX = (Float) poi1.getFirst();
                ChartItem prevItem = (ChartItem) poi1.getSecond();
                float x = (Float) poi2.getFirst();
                ChartItem item = (ChartItem) poi2.getSecond();

                // Segments with a missing item on either end, or too few RSI entries, are skipped,
                // so index can end below the array length.
                if (
                        prevItem != null && item != null &&
                                prevItem.getRSIList().size() > ind &&
                                item.getRSIList().size() > ind
                ) {
                    float k = (Float) item.getRSIList().get(ind);
                    float preK = (Float) prevItem.getRSIList().get(ind);
                    lineCoords[ind][index] = prevX;
                    // Both values are converted to screen y with toPixelY; x comes straight from
                    // the point list.
                    lineCoords[ind][index + 1] = toPixelY(preK);
                    lineCoords[ind][index + 2] = x;
                    lineCoords[ind][index + 3] = toPixelY(k);
                    index += 4;
                    hasData = true;
                }
            }
            // Records how many floats hold segments in this frame, not how many segments there
            // are.
            pointCounts[ind] = index;
        }
        // If no indicator produced a single segment, nothing is drawn.
        if (!hasData) return;
        for (int ia = 0; ia < indicatorNum; ia++) {
            final int count = pointCounts[ia];
            if (lineCoords[ia] == null) continue;
            // The count argument of Canvas.drawLines is a number of floats. When fewer were
            // filled, only that prefix is drawn, so stale coordinates from earlier frames are not
            // drawn.
            if (lineCoords[ia].length > count) {
                canvas.drawLines(lineCoords[ia], 0, count, linePaints.get(ia));
            } else {
                canvas.drawLines(lineCoords[ia], linePaints.get(ia));
            }
        }
    }

    /**
     * A per-segment hook that does nothing here; subclasses may override it, and drawTranslated
     * calls it.
     */
    public void drawSegmentExtra(ChartItem prevItem, ChartItem item, float prevX, float nextX, Canvas canvas, ChartHost chartHost, int position, boolean isSelected) {
        // 空函数
    }

    /**
     * Applies an alpha given in percent (10 to 100) to the line paints.
     */
    @Override
    public void setTransparent(int alpha) {
        super.setTransparent(alpha);
        if (alpha >= 10 && alpha <= 100) {
            // Converts the percentage to the 0–255 paint alpha with truncation; for example, 50
            // becomes 127. Values outside 10 to 100 change only the superclass state.
            alpha = (int) (alpha * 2.55f);
            for (Paint paint : linePaints) {
                paint.setAlpha(alpha);
            }
        }
    }

    public void setTypeface(Typeface typeface) {
    }

    /**
     * Updates the stored width and the line paints only; the label paints and the title paint keep
     * their stroke.
     */
    public void setLineWidth(int width) {
        lineWidth = width;
        for (Paint paint : linePaints) {
            paint.setStrokeWidth(width);
        }
    }

    /**
     * Switches the title text color between black and white.
     *
     * @param enable
     */
    @Override
    public void setDarkMode(boolean enable) {
        super.setDarkMode(enable);
        textPaint.setColor(enable ? Color.BLACK : Color.WHITE);
    }

    /**
     * The position argument is not used; the range comes only from the item's own RSI list.
     */
    public float getMaxRsi(ChartItem item, int pos) {
        List<Float> rsiList = item.getRSIList();
        // Starting at 0 keeps 0 inside the range; NaN values are skipped.
        float max = 0;
        for (int i = 0; i < rsiList.size(); i++) {
            if (!Float.isNaN(rsiList.get(i))) max = Math.max(max, rsiList.get(i));
        }
        return Float.isNaN(max) ? 0 : max;
    }

    /**
     * Starts at 0, so the minimum is never above 0. Math.min returns NaN when either argument is
     * NaN, so one NaN entry makes the whole result NaN, and the check below turns it into 0.
     */
    public float getMinRsi(ChartItem item, int pos) {
        List<Float> rsiList = item.getRSIList();
        float min = 0;
        for (int i = 0; i < rsiList.size(); i++) {
            min = Math.min(min, rsiList.get(i));
        }
        return Float.isNaN(min) ? 0 : min;
    }

    /**
     * Adds to the lists rather than replacing them, so callers clear the lists first, as
     * resetPaints does. If the colour count differs from the period count, nothing is added.
     */
    public final void createPaints(List<Integer> colors) {
        if (colors.size() != periods.size()) return;
        for (int i = 0; i < periods.size(); i++) {
            Integer color = colors.get(i);
            Paint rsiPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            rsiPaint.setColor(color);
            rsiPaint.setStrokeWidth(lineWidth);
            rsiPaint.setStrokeCap(Paint.Cap.ROUND);
            rsiPaint.setTextSize(textSize);
            rsiPaints.add(rsiPaint);

            Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setColor(color);
            linePaint.setStrokeWidth(lineWidth);
            linePaint.setStrokeCap(Paint.Cap.ROUND);
            linePaint.setTextSize(textSize);
            linePaints.add(linePaint);
        }
    }

    public String titleText;

    @Override
    public void setParams(List newPeriods) {
        // The superclass call runs first, and the title is then built from periods; for example,
        // periods 6, 12 and 24 give "RSI(6,12,24)".
        super.setParams(newPeriods);
        StringBuilder sb = new StringBuilder("RSI(");
        for (int i = 0; i < periods.size(); i++) {
            if (i > 0) sb.append(",");
            sb.append(periods.get(i));
        }
        sb.append(")");
        titleText = sb.toString();
    }

    /**
     * Clears both lists before rebuilding them. If createPaints rejects the colours, both lists
     * stay empty, and no labels or lines are drawn until the next successful reset.
     */
    public void resetPaints(List<Integer> colors) {
        rsiPaints.clear();
        linePaints.clear();
        createPaints(colors);
    }

}
