/*
 * Draws moving-average lines and their value labels over a candlestick chart, keeping one Paint
 * per line in paints. The line count drives everything: drawText writes one label per paint, and
 * drawOverlay turns the visible points into line segments for each paint. getTextHeight reports
 * how many label rows the last drawText produced. Segment coordinates are cached in arrays that
 * are reused between frames and reallocated only when the line count or a line's segment count
 * changes.
 */
package unnamed;

import kotlin.Triple;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.core.content.ContextCompat;

import com.example.myapplication.R;
import com.github.zaldavex.kchartlib.chart.BaseKChartView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 均线图形绘制
 */
public class MaLineRenderer extends BaseIndicatorRenderer {

    /**
     * One paint per average line; its index in this list is also the index into each item's MA
     * values and into periods.
     */
    public final List<Paint> paints = new ArrayList<>();
    public float lineWidth;
    public final float textSize;
    public final Rect indexNameRect = new Rect();
    /**
     * Label rows used by the last drawText, starting at 1 and growing with each wrap.
     */
    public int rowCount = 1;
    public float[][] linesPath;//均线区每个点的坐标
    public int[] lenPaths;//均线区每条线path长度


    public MaLineRenderer(Context context) {
        super();
        lineWidth = context.getResources().getDimension(R.dimen.chart_line_width);
        textSize = context.getResources().getDimension(R.dimen.chart_zhibiao_text_size);
        List<Integer> colors = new ArrayList<>(4);
        colors.add(ContextCompat.getColor(context, R.color.kchartlib_ma1));
        colors.add(ContextCompat.getColor(context, R.color.kchartlib_ma2));
        colors.add(ContextCompat.getColor(context, R.color.kchartlib_ma3));
        colors.add(ContextCompat.getColor(context, R.color.kchartlib_ma4));
        for (int i = 0; i < colors.size(); i++) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(colors.get(i));
            paint.setTextLocale(Locale.ENGLISH);
            paint.setStrokeWidth(lineWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setTextSize(textSize);
            paints.add(paint);
        }
    }

    @Override
    public float getMaxValue(Object point, int position) {
        return getMaxValue((ChartItem) point, position);
    }

    public float getMaxValue(ChartItem point, int position) {
        float maxValue = Float.MIN_VALUE;
        for (int i = 0; i < point.getMAs().size(); i++) {
            maxValue = Math.max(maxValue, point.getMAs().get(i));
        }
        return Math.max(point.getHighPrice(), maxValue);
    }

    @Override
    public float getMinValue(Object point, int position) {
        return getMinValue((ChartItem) point, position);
    }

    public float getMinValue(ChartItem point, int position) {
        float minValue = Float.MAX_VALUE;
        for (int i = 0; i < point.getMAs().size(); i++) {
            minValue = Math.min(minValue, point.getMAs().get(i));
        }
        minValue = Math.min(point.getLowPrice(), minValue);
        // A minimum of exactly 0 is returned as Float.MAX_VALUE, e.g. low price 0 with no MA
        // values, so it loses any later min comparison.
        return minValue == 0 ? Float.MAX_VALUE : minValue;
    }

    @Override
    public void drawText(Canvas canvas, ChartHost view, int position, float x, float y) {
        try {
            // columnSpace is the x where the next label starts; right is the farthest x a label
            // may reach before it wraps.
            float columnSpace = CandleChartDraw.LEFT_PADDING + x;
            ChartItem point = (ChartItem) view.getItem(position);
            int right = view.getChartWidth() - ((BaseKChartView)view).getRightTextContentWidth();
            rowCount = 1;
            for (int i = 0; i < paints.size(); i++) {
                Paint paint = paints.get(i);
                // The label for line i uses periods at the same index, so periods needs at least
                // as many entries as there are paints.
                int index = (Integer) periods.get(i);
                String valueText = "--";
                // Shows "--" until enough items exist for the period, e.g. MA5 shows a value from
                // position 4 onward, and only if the item has that MA.
                if (position >= index - 1 && point.getMAs().size() > i) {
                    valueText = view.formatValue(point.getMAs().get(i));
                }
                String str = "MA" + index + ":" + valueText;
                paint.getTextBounds(str, 0, str.length(), indexNameRect);
                float paddingSpace = columnSpace + indexNameRect.width() + CandleChartDraw.ITEM_GAP;
                // When the label would run past right it moves to a new row: y drops by the text
                // height plus half the item gap and x returns to the left start.
                if (paddingSpace > right) {
                    y += indexNameRect.height() + CandleChartDraw.ITEM_GAP / 2;
                    columnSpace = CandleChartDraw.LEFT_PADDING + x;
                    rowCount++;
                }
                canvas.drawText(str, columnSpace, y, paint);
                columnSpace += indexNameRect.width() + CandleChartDraw.ITEM_GAP;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().report(new Exception("MADraw.drawText e" + e.getMessage()));
        }
    }

    /**
     * 绘制ma指标线
     * 画一条折线图的优化方式： 先将折线点的坐标全部算出来,然后使用canvas.drawLines()方法进行绘制
     */
    @Override
    public void drawOverlay(Canvas canvas, ChartHost view) {
        try {
            List<Triple> points = view.getPointList();
            if (points == null || points.isEmpty()) {
                return;
            }
            int count = points.size();
            int maLineCount = paints.size();//均线个数
            if (maLineCount < 1){
                return;
            }
            if (linesPath == null|| linesPath.length != maLineCount) {//完全按照均线的属性来申请集合,只会申请一次集合.如果线的属性改变则重新申请.
                linesPath = new float[maLineCount][];
            }
            if (lenPaths == null || lenPaths.length != maLineCount){
                lenPaths = new int[maLineCount];//每条均线已填充的坐标长度

            }
            boolean succMA = false;//是否有均线要绘制
            //1.先拿出该屏幕中每条均线要绘制的坐标
            int startPos;
            int drawLen;//绘制的长度
            float[] path;
            for (int maIndex = 0; maIndex < maLineCount; maIndex++) {//1条均线是为一层大 for 循环

                // The first segment index depends on the period and startIndex: period 5 with
                // startIndex 0 gives 6, while startIndex 10 gives max(-4, 1) = 1; it stays at
                // least 1 because each segment also reads the point before it.
                startPos =  Math.max(((Integer) periods.get(maIndex) + 1 - startIndex), 1);

                // With 20 points and startPos 6 there are 14 segments, so drawLen becomes 56
                // floats below.
                drawLen = (count - startPos);

                if (drawLen < 1){
                    lenPaths[maIndex] = 0;
                    continue;
                }
                drawLen *= 4;//每段线段占4个坐标值
                path = linesPath[maIndex];
                if (path == null || path.length != drawLen){
                    path = new float[drawLen];
                    linesPath[maIndex] = path;
                }
                int arrIndex = 0;//坐标所在数组的位置
                for (int i = startPos; i < count; i++) {
                    Triple lastPoint = points.get(i - 1);
                    Triple curPoint = points.get(i);

                    Float lastX = (Float) lastPoint.getFirst();
                    ChartItem lastData = (ChartItem) lastPoint.getSecond();
                    Float curX = (Float) curPoint.getFirst();
                    ChartItem curData = (ChartItem) curPoint.getSecond();
                    // Segments whose ends lack a value for this line are skipped, so the filled
                    // length can end up shorter than the array.
                    if (lastData != null && curData != null && lastData.getMAs().size() > maIndex && curData.getMAs().size() > maIndex) {
                        path[arrIndex++] = lastX;
                        path[arrIndex++] = view.getMainY(lastData.getMAs().get(maIndex));
                        path[arrIndex++] = curX;
                        path[arrIndex++] = view.getMainY(curData.getMAs().get(maIndex));
                        succMA = true;
                    }
                }
                lenPaths[maIndex] = arrIndex;//实际上有效数组长度(已经填充数据长度)
            }
            if (!succMA){
                return;
            }
            //2.得到坐标后绘制
            for (int i = 0; i < maLineCount; i++) {
                int arrLen = lenPaths[i];
                float[] pathSrc = linesPath[i];
                // A line skipped because drawLen was below 1 keeps its old array with a filled
                // length of 0, so drawLines draws nothing for it.
                if (pathSrc != null) {
                    // Passing arrLen limits drawing to the filled prefix, ignoring stale
                    // coordinates left in the rest of a reused array.
                    if (pathSrc.length > arrLen){//只绘制已填充的部分
                        canvas.drawLines(pathSrc, 0, arrLen, paints.get(i));
                    }else{//长度刚刚好
                        canvas.drawLines(pathSrc, paints.get(i));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().report(new Exception("MADraw.drawOnScreen e" + e.getMessage()));
        }
    }

    @Override
    public void drawTranslated(Object data, Object lastData, float x, float y, Canvas canvas, ChartHost view, int startX, boolean isLeft) {
        // Forwards to drawExtra, which is empty, so per-item drawing does nothing for this
        // renderer.
        drawExtra((ChartItem) data, (ChartItem) lastData, x, y, canvas, view, startX, isLeft);
    }

    public void drawExtra(ChartItem data, ChartItem lastData, float x, float y, Canvas canvas, ChartHost view, int startX, boolean isLeft) {
    }

    @Override
    public int getTextHeight() {
        // Height comes from the bounds measured by the last drawText, times its row count, so it
        // is 0 until a label has been measured.
        if (paints.isEmpty()) {
            return 0;
        }
        return indexNameRect.height() * rowCount;
    }

    /**
     * Replaces all paints with one per color, changing the line count; drawOverlay then
     * reallocates its caches to the new count.
     */
    public void setColors(List<Integer> uperColors) {
        paints.clear();
        for (int i = 0; i < uperColors.size(); i++) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(uperColors.get(i));
            paint.setStrokeWidth(lineWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setTextSize(textSize);
            paints.add(paint);
        }
    }

    /**
     * Updates the current paints and is kept in lineWidth for paints that setColors creates later.
     */
    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        for (Paint paint : paints) {
            paint.setStrokeWidth(this.lineWidth);
        }
    }

}
