/*
 * Draws a two-line K/D indicator for chart items. drawText writes a "KD(kPeriod,dPeriod)" header
 * and then the item's K and D labels. drawOverlay batches segments between consecutive plotted
 * points into reusable float arrays for Canvas.drawLines, and drawSegment draws one segment pair
 * through drawLine. The setters change shared Paint objects, so each change shows on the next
 * draw.
 */
package unnamed;

import kotlin.Triple;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.core.content.ContextCompat;

import com.example.myapplication.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class KdjIndicatorRenderer extends BaseIndicatorRenderer {
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint kValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint kLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final List<Paint> paints = new ArrayList<>();
    /**
     * These buffers are reused across drawOverlay calls and reallocated only when the point count
     * changes; each segment uses four floats: x0, y0, x1, y1.
     */
    public float[] kLinePoints;
    public float[] dLinePoints;
    public int kPeriod = 9;
    public int dPeriod = 3;
    /**
     * Label widths are cached by string, so a repeated label is measured once while it stays among
     * the 16 most recently used.
     */
    public final LruCache<String, Float> textWidthCache = new LruCache<>(16);

    public KdjIndicatorRenderer(Context context) {
        float lineWidth = context.getResources().getDimension(R.dimen.chart_line_width);
        float textSize = context.getResources().getDimension(R.dimen.chart_zhibiao_text_size);
        textPaint.setColor(ContextCompat.getColor(context, R.color.black));
        textPaint.setStrokeWidth(lineWidth);
        textPaint.setTextSize(textSize);
        kValuePaint.setColor(ContextCompat.getColor(context, R.color.kchartlib_ma1));
        kValuePaint.setStrokeWidth(lineWidth);
        kValuePaint.setStrokeCap(Paint.Cap.ROUND);
        kValuePaint.setTextSize(textSize);
        dValuePaint.setColor(ContextCompat.getColor(context, R.color.kchartlib_ma2));
        dValuePaint.setStrokeWidth(lineWidth);
        dValuePaint.setStrokeCap(Paint.Cap.ROUND);
        dValuePaint.setTextSize(textSize);
        kLinePaint.setColor(ContextCompat.getColor(context, R.color.kchartlib_ma1));
        kLinePaint.setStrokeWidth(lineWidth);
        kLinePaint.setStrokeCap(Paint.Cap.ROUND);
        kLinePaint.setTextSize(textSize);
        dLinePaint.setColor(ContextCompat.getColor(context, R.color.kchartlib_ma2));
        dLinePaint.setStrokeWidth(lineWidth);
        dLinePaint.setStrokeCap(Paint.Cap.ROUND);
        dLinePaint.setTextSize(textSize);
        paints.add(textPaint);
        paints.add(kValuePaint);
        paints.add(dValuePaint);
        paints.add(kLinePaint);
        paints.add(dLinePaint);
    }

    private Float measureTextWidth(String text) {
        // Null or empty text measures as 0 and is not cached.
        if (TextUtils.isEmpty(text)) {
            return 0.0f;
        }
        Float width = textWidthCache.get(text);
        // A missing or non-positive cached width is measured again and replaces the entry. Widths
        // always come from kValuePaint, whose text size matches the other paints as set in the
        // constructor.
        if (width == null || width <= 0.0f) {
            width = kValuePaint.measureText(text);
            textWidthCache.put(text, width);
        }
        return width;
    }

    @Override
    public void drawText(Canvas canvas, ChartHost indexChartView, int dataIndex, float y, float baseY) {
        // The parameter named y supplies the starting x. The header is drawn before the index
        // check, so it still appears when dataIndex is negative.
        float x = y + ChartConfig.valueGap();
        String kdjInfo = String.format(Locale.ENGLISH, "KD(%d,%d)", kPeriod, dPeriod);
        canvas.drawText(kdjInfo, x, baseY, textPaint);
        int pos = dataIndex;
        if (pos < 0) {
            return;
        }
        // Each label starts after the previous text's width plus the CandleChartDraw.VALUE_GAP gap.
        x += measureTextWidth(kdjInfo) + CandleChartDraw.VALUE_GAP;
        ChartItem item = (ChartItem) indexChartView.getItem(pos);
        if (item == null) {
            return;
        }
        String kValue = "K:" + indexChartView.formatValue(item.getKDK());
        canvas.drawText(kValue, x, baseY, kValuePaint);
        float x2 = x + (measureTextWidth(kValue) + CandleChartDraw.VALUE_GAP);
        String dValue = "D:" + indexChartView.formatValue(item.getKDD());
        canvas.drawText(dValue, x2, baseY, dValuePaint);
    }

    @Override
    public float getMaxValue(Object data, int index) {
        return maxValue((ChartItem) data, index);
    }

    @Override
    public void drawOverlay(Canvas canvas, ChartHost graphView) {
        List plots = graphView.getPointList();
        if (plots == null || plots.isEmpty()) {
            return;
        }
        int size = plots.size();
        // Four floats per point always leave room for the at most size - 1 segments built below.
        int pointCount = size * 4;
        if (kLinePoints == null || kLinePoints.length != pointCount) {
            kLinePoints = new float[pointCount];
        }
        if (dLinePoints == null || dLinePoints.length != pointCount) {
            dLinePoints = new float[pointCount];
        }
        boolean hasPoints = false;
        int kIdx = 0;
        int dIdx = 0;
        // The loop starts at 1 so each pass joins point i - 1 to point i. A pair with a null item
        // is skipped, and the indexes advance only on a write, so segments stay packed at the
        // front. Example: 5 points give 20-float arrays, and 4 complete pairs fill 16 floats.
        for (int i = 1; i < size; i++) {
            Triple prev = (Triple) plots.get(i - 1);
            Triple curr = (Triple) plots.get(i);
            Float prevX = (Float) prev.getFirst();
            ChartItem prevData = (ChartItem) prev.getSecond();
            Float currX = (Float) curr.getFirst();
            ChartItem currData = (ChartItem) curr.getSecond();
            if (prevData != null && currData != null) {
                kLinePoints[kIdx] = prevX;
                kLinePoints[kIdx + 1] = toPixelY(prevData.getKDK());
                kLinePoints[kIdx + 2] = currX;
                kLinePoints[kIdx + 3] = toPixelY(currData.getKDK());
                kIdx += 4;
                dLinePoints[dIdx] = prevX;
                dLinePoints[dIdx + 1] = toPixelY(prevData.getKDD());
                dLinePoints[dIdx + 2] = currX;
                dLinePoints[dIdx + 3] = toPixelY(currData.getKDD());
                dIdx += 4;
                hasPoints = true;
            }
        }
        // Nothing is drawn when every pair had a null item. Otherwise only the first kIdx or dIdx
        // floats are passed, so stale values left from earlier frames are ignored.
        if (hasPoints) {
            if (kLinePoints.length <= kIdx) {
                canvas.drawLines(kLinePoints, kLinePaint);
            } else {
                canvas.drawLines(kLinePoints, 0, kIdx, kLinePaint);
            }
            if (dLinePoints.length <= dIdx) {
                canvas.drawLines(dLinePoints, dLinePaint);
            } else {
                canvas.drawLines(dLinePoints, 0, dIdx, dLinePaint);
            }
        }
    }

    @Override
    public float getMinValue(Object data, int index) {
        return minValue((ChartItem) data, index);
    }

    @Override
    public void drawTranslated(Object prevData, Object currData, float prevX, float currX, Canvas canvas, ChartHost indexChartView, int displayIndex, boolean isVisible) {
        drawSegment((ChartItem) prevData, (ChartItem) currData, prevX, currX, canvas, indexChartView, displayIndex, isVisible);
    }

    @Override
    public void setTransparent(int opacity) {
        super.setTransparent(opacity);
        // Only opacity from 10 to 100 changes the line alpha. Other values still reach
        // super.setTransparent but leave the K and D line paints unchanged.
        if (opacity < 10 || opacity > 100) {
            return;
        }
        // Scales the percentage to 0..255 and truncates, so 100 gives 255. Label and header paints
        // keep their alpha.
        int alpha = (int) (opacity * 2.55f);
        kLinePaint.setAlpha(alpha);
        dLinePaint.setAlpha(alpha);
    }

    @Override
    public void setParams(List params) {
        super.setParams(params);
        // With fewer than two entries the previous periods stay. The first two entries must be
        // Integers, or the casts throw ClassCastException.
        if (this.params.size() >= 2) {
            kPeriod = (Integer) this.params.get(0);
            dPeriod = (Integer) this.params.get(1);
        }
    }

    @Override
    public void setDarkMode(boolean isDarkMode) {
        super.setDarkMode(isDarkMode);
        // Only the header paint changes here: black when isDarkMode is true, white otherwise.
        textPaint.setColor(isDarkMode ? Color.BLACK : Color.WHITE);
    }

    public float maxValue(ChartItem data, int index) {
        // Example: K 80 and D 65 give 80 here and 65 in minValue. index is unused.
        return Math.max(data.getKDK(), data.getKDD());
    }

    public float minValue(ChartItem data, int index) {
        return Math.min(data.getKDK(), data.getKDD());
    }

    public void drawSegment(ChartItem prevData, ChartItem currData, float prevX, float currX, Canvas canvas, ChartHost indexChartView, int displayIndex, boolean isVisible) {
        // Nothing is drawn for a negative displayIndex or a null prevData. currData is read
        // without a check, so it must be non-null.
        if (displayIndex < 0) {
            return;
        }
        if (prevData == null) {
            return;
        }
        drawLine(canvas, kLinePaint, prevX, prevData.getKDK(), currX, currData.getKDK());
        drawLine(canvas, dLinePaint, prevX, prevData.getKDD(), currX, currData.getKDD());
    }

    public void setDColor(int color) {
        dValuePaint.setColor(color);
        dLinePaint.setColor(color);
    }

    public void setKColor(int color) {
        kValuePaint.setColor(color);
        kLinePaint.setColor(color);
    }

    public void setLineWidth(int width) {
        // Only the line paints change; the label and header paints keep the constructor's stroke
        // width.
        kLinePaint.setStrokeWidth(width);
        dLinePaint.setStrokeWidth(width);
    }

    public void setTypeface(Typeface typeface) {
        // A null typeface is ignored and leaves the current typefaces in place.
        if (typeface == null) {
            return;
        }
        for (Paint paint : paints) {
            paint.setTypeface(typeface);
        }
    }
}
