/*
 * Draws the OBV indicator and its moving average from ChartHost items. drawText writes the two
 * value labels for one item. drawOverlay walks the host's point list of x position and ChartItem
 * triples, fills reusable float buffers with segments, and draws each series with one drawLines
 * call. getMaxValue and getMinValue give the value range used for scaling. The constructor
 * configures the paints, and the setters, setTypeface and setDarkMode restyle them later.
 */
package unnamed;

import kotlin.Triple;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.LruCache;

import androidx.core.content.ContextCompat;

import com.example.myapplication.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ObvChartRenderer extends BaseIndicatorRenderer {
    /**
     * The averaging period shown in the MAOBV label, for example "MAOBV30:". setParams overwrites
     * it with the first parameter.
     */
    public int maPeriod = 30;
    /**
     * Buffers reused across drawOverlay calls. Each segment takes four floats (x0, y0, x1, y1),
     * and the arrays are reallocated only when the point count changes.
     */
    public float[] linePoints;
    public float[] maLinePoints;
    /**
     * Label widths keyed by the exact string, holding at most 16 entries with least-recently-used
     * eviction.
     */
    public final LruCache<String,Float> textWidthCache = new LruCache<>(16);
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG. Label widths are measured with textPaint, but the labels
     * themselves are drawn with the ma1 and ma2 text paints.
     */
    public final Paint textPaint = new Paint(1);
    public final Paint ma1TextPaint = new Paint(1);
    public final Paint ma1LinePaint = new Paint(1);
    public final Paint ma2TextPaint = new Paint(1);
    public final Paint ma2LinePaint = new Paint(1);
    public final List<Paint> paints = new ArrayList<>();

    public void setTypeface(@Nullable Typeface t) {
        if (t == null) return;
        for (Paint paint : paints) {
            paint.setTypeface(t);
        }

    }

    public ObvChartRenderer(@NotNull Context context) {

        // All five paints get the same stroke width and text size, so widths measured with
        // textPaint match labels drawn with the other paints.
        float lineWidth = (float)context.getResources().getDimension(R.dimen.chart_line_width);
        float textSize = (float)context.getResources().getDimension(R.dimen.chart_zhibiao_text_size);


        textPaint.setColor(ContextCompat.getColor(context, R.color.black));
        textPaint.setStrokeWidth(lineWidth);
        textPaint.setTextSize(textSize);

        ma1TextPaint.setColor(ContextCompat.getColor(context, R.color.kchartlib_ma1));
        ma1TextPaint.setStrokeWidth(lineWidth);
        ma1TextPaint.setStrokeCap(Paint.Cap.ROUND);
        ma1TextPaint.setTextSize(textSize);

        ma2TextPaint.setColor(ContextCompat.getColor(context, R.color.kchartlib_ma2));
        ma2TextPaint.setStrokeWidth(lineWidth);
        ma2TextPaint.setStrokeCap(Paint.Cap.ROUND);
        ma2TextPaint.setTextSize(textSize);

        ma1LinePaint.setColor(ContextCompat.getColor(context, R.color.kchartlib_ma1));
        ma1LinePaint.setStrokeWidth(lineWidth);
        ma1LinePaint.setStrokeCap(Paint.Cap.ROUND);
        ma1LinePaint.setTextSize(textSize);

        ma2LinePaint.setColor(ContextCompat.getColor(context, R.color.kchartlib_ma2));
        ma2LinePaint.setStrokeWidth(lineWidth);
        ma2LinePaint.setStrokeCap(Paint.Cap.ROUND);
        ma2LinePaint.setTextSize(textSize);




        paints.add(textPaint);
        paints.add(ma1TextPaint);
        paints.add(ma2TextPaint);
        paints.add(ma1LinePaint);
        paints.add(ma2LinePaint);






    }

    @Override
    public void drawText(@NotNull Canvas canvas, @NotNull ChartHost host, int index, float x, float y) {
        // A negative index draws nothing.
        if (index < 0) {
            return;
        } else {
            try {
                Object item = host.getItem(index);
                // An item that is not an ChartItem draws nothing.
                ChartItem current = item instanceof ChartItem ? (ChartItem)item : null;
                if (current == null) {
                    return;
                }

                float pad = ChartConfig.getPadding();
                // OBV text
                float xAxis = x + (float)pad;
                String obvStr = "OBV:" + host.formatValue(current.getOBV());
                canvas.drawText(obvStr, xAxis, y, this.ma1TextPaint);
                xAxis += measureTextCached(obvStr) + ChartDimens.TEXT_GAP;
                // MAOBV text
                String maStr;
                // A NaN average is shown as "--", for example "MAOBV30:--".
                if (Float.isNaN(current.getMaOBV())) {
                    maStr = "--";
                } else {
                    maStr = host.formatValue(current.getMaOBV());
                }
                String str = "MAOBV" + this.maPeriod + ":" + maStr;
                canvas.drawText(str, xAxis, y, this.ma2TextPaint);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter2.getInstance().report(new Exception("OBVDraw.drawText e" + e.getMessage()));
            }
        }
    }

    /**
     * Upper bound for scaling, the larger of OBV and MAOBV. A NaN average is skipped because
     * Math.max would return NaN. A null item yields Float.MAX_VALUE.
     */
    public float getMaxOfPair(@Nullable ChartItem item, int index) {
        if (item != null && Float.isNaN(item.getMaOBV())) {
            return item.getOBV();
        } else {
            float a = item != null ? item.getOBV() : Float.MAX_VALUE;
            float b = item != null ? item.getMaOBV() : Float.MAX_VALUE;
            return Math.max(a, b);
        }
    }

    /**
     * Lower bound, with the same NaN rule as getMaxOfPair. A null item yields Float.MIN_VALUE.
     */
    public float getMinOfPair(@Nullable ChartItem item, int index) {
        if (item != null && Float.isNaN(item.getMaOBV())) {
            return item.getOBV();
        } else {
            float a = item != null ? item.getOBV() : Float.MIN_VALUE;
            float b = item != null ? item.getMaOBV() : Float.MIN_VALUE;
            return Math.min(a, b);
        }
    }


    /**
     * Per-segment hook reached through drawTranslated. Its body is empty, because the lines are
     * drawn in one batch by drawOverlay.
     */
    public void drawSegmentBody(@Nullable ChartItem prev, @Nullable ChartItem current, float prevX, float currentX, @Nullable Canvas canvas, @NotNull ChartHost host, int index, boolean highlighted) {
    }

    // 文本宽度缓存
    public final float measureTextCached(String text) {
        if (text == null || text.length() == 0) return 0f;
        Float w = textWidthCache.get(text);
        // A missing width, or a cached width of 0 or less, is measured again and stored.
        if (w == null || w <= 0) {
            w = textPaint.measureText(text);
            textWidthCache.put(text, w);
        }
        return w;
    }

    @Override
    public void drawOverlay(@Nullable Canvas canvas, @NotNull ChartHost host) {
        // Each element pairs an x position (first) with an ChartItem (second).
        List points = host.getPointList();
        if (points == null || points.isEmpty()) return;
        int count = points.size();
        // 确保 linePoints 容量 足够 4 floats per segment
        int needed = count * 4;
        // The arrays are sized for count segments, but at most count - 1 are written, so only the
        // written prefix is drawn below.
        if (linePoints == null || linePoints.length != needed) {
            linePoints = new float[needed];
        }
        if (maLinePoints == null || maLinePoints.length != needed) {
            maLinePoints = new float[needed];
        }
        int idxLines = 0;
        int idxMA = 0;
        boolean any = false;
        for (int i = 1; i < count; i++) {
            Triple prevPair = (Triple) points.get(i - 1);
            Triple currPair = (Triple) points.get(i);
            Float prevX = (Float) prevPair.getFirst();
            ChartItem prevItem = (ChartItem) prevPair.getSecond();
            Float currX = (Float) currPair.getFirst();
            ChartItem currItem = (ChartItem) currPair.getSecond();
            // A pair with a null item on either side adds no segment, which leaves a gap in both
            // lines.
            if (prevItem == null || currItem == null) continue;
            // 主线（OBV）
            if (linePoints != null) {
                linePoints[idxLines++] = prevX;
                linePoints[idxLines++] = toPixelY(prevItem.getOBV());
                linePoints[idxLines++] = currX;
                linePoints[idxLines++] = toPixelY(currItem.getOBV());
            }
            // 均线（MAOBV）
            float currMA = currItem.getMaOBV();
            float prevMA = prevItem.getMaOBV();
            // An average segment is added only when both of its ends are defined. With three
            // points whose first average is NaN, linePoints gets 8 floats and maLinePoints gets 4.
            if (!Float.isNaN(currMA) && !Float.isNaN(prevMA)) {
                if (maLinePoints != null) {
                    maLinePoints[idxMA++] = prevX;
                    maLinePoints[idxMA++] = toPixelY(prevMA);
                    maLinePoints[idxMA++] = currX;
                    maLinePoints[idxMA++] = toPixelY(currMA);
                }
            }
            any = true;
        }
        if (!any) return;
        // With an offset, drawLines takes a count of floats, four per line, so idxLines limits
        // drawing to the segments written this frame and ignores stale data in the buffer.
        if (linePoints.length > idxLines) {
            if (canvas != null) {
                canvas.drawLines(linePoints, 0, idxLines, ma1LinePaint);
            }
        } else {
            if (canvas != null) {
                canvas.drawLines(linePoints, ma1LinePaint);
            }
        }
        if (maLinePoints.length > idxMA) {
            if (canvas != null) {
                canvas.drawLines(maLinePoints, 0, idxMA, ma2LinePaint);
            }
        } else {
            if (canvas != null) {
                canvas.drawLines(maLinePoints, ma2LinePaint);
            }
        }
    }

    /**
     * Changes only the two line paints; the label paints keep their stroke width.
     */
    public final void setLineWidth(int width) {
        ma1LinePaint.setStrokeWidth((float)width);
        ma2LinePaint.setStrokeWidth((float)width);
    }

    /**
     * Colours both the OBV label and its line, since the ma1 paints draw that series.
     */
    public final void setMa1Color(int color) {
        ma1TextPaint.setColor(color);
        ma1LinePaint.setColor(color);
    }

    public final void setMa2Color(int color) {
        ma2TextPaint.setColor(color);
        ma2LinePaint.setColor(color);
    }

    @Override
    public void setTransparent(int alphaPercent) {
        // Percentages outside 10 to 100 are ignored. 50 maps to (int)127.5 = 127 alpha and 100
        // maps to 255. Only the lines are affected.
        if (alphaPercent < 10) return;
        if (alphaPercent > 100) return;
        int a = (int)(alphaPercent * 2.55f);
        ma1LinePaint.setAlpha(a);
        ma2LinePaint.setAlpha(a);
    }

    @Override
    public void setParams(List data) {
        super.setParams(data);
        // The first entry of this.data, read after the base call, sets maPeriod. An empty list
        // keeps the previous period.
        if (!this.data.isEmpty()) {
            maPeriod = ((Number)this.data.get(0)).intValue();
        }
    }

    @Override
    public float getMaxValue(@Nullable Object item, int index) {
        // A non-null item that is not an ChartItem throws ClassCastException.
        return this.getMaxOfPair((ChartItem)item, index);
    }

    @Override
    public float getMinValue(@Nullable Object item, int index) {
        return this.getMinOfPair((ChartItem)item, index);
    }

    @Override
    public void drawTranslated(@Nullable Object prev, @Nullable Object current, float prevX, float currentX, @Nullable Canvas canvas, @NotNull ChartHost host, int index, boolean highlighted) {
        // Both items are cast to ChartItem, so any other non-null type throws ClassCastException.
        this.drawSegmentBody((ChartItem)prev, (ChartItem)current, prevX, currentX, canvas, host, index, highlighted);
    }

    @Override
    public void setDarkMode(boolean isNight) {
        super.setDarkMode(isNight);
        // Only textPaint's colour changes here; the series paints keep their colours.
        textPaint.setColor(isNight ? Color.BLACK : Color.WHITE);
    }
}
