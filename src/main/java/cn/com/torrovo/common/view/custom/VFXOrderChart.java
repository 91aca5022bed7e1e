/*
 * Draws a live bid/ask price chart. setData appends one bid and one ask sample, trims both
 * histories to pricePointNums, recomputes a shared min/max range and six axis labels, then calls
 * invalidate. onDraw then draws, in this order: six dashed horizontal grid lines; the labels, in a
 * column of width scaleWidthY at the right edge; and the two price lines, each ending in a filled
 * rounded marker that shows its latest value. Both lines use the same maxValue/minValue, so they
 * are scaled against each other, and digits sets the decimal places of labels and markers.
 */
package cn.com.torrovo.common.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.com.torrovo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.NumberFormatUtilsKt;

public class VFXOrderChart extends View {

    public Paint gridPaint, linePaint, scaleTextPaint, currentPriceTextPaint;
    /**
     * pricePointNums is both the history capacity kept by setData and the number of horizontal
     * slots across the plot width.
     */
    public int bidColor, askColor,lineVirtualColor, currentPriceTextColor, scaleTextColor, pricePointNums;
    public float scaleWidthY, paddingTop, paddingLeft, paddingRight, paddingBottom;
    /**
     * scaleLabels holds six strings ordered top to bottom; bidValues and askValues hold the Float
     * objects added by setData, which are cast back to float when drawn.
     */
    public List scaleLabels = new ArrayList();
    public List bidValues = new ArrayList();
    public List askValues = new ArrayList();
    public float latestAsk = 0;
    public float latestBid = 0;
    public float maxValue = 100; // 默认最大值
    public float minValue = 0; // 默认最小值
    //数字展示的小数位
    public int digits = 2;
    public int textSize;

    public VFXOrderChart(Context context) {
        this(context, null);
    }

    public VFXOrderChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFXOrderChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initAttributes(context, attrs);
        initPaints();
    }

    /**
     * When an attribute is absent, getDimension returns the given default unchanged, so the
     * padding and scale-column defaults are raw pixels. textSize is read as a plain integer and
     * used directly as the paint text size.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VFXOrderChart);
        if(typedArray==null){
            return;
        }

        bidColor = typedArray.getColor(R.styleable.VFXOrderChart_bid_color, getResources().getColor(R.color.cf44040));
        askColor = typedArray.getColor(R.styleable.VFXOrderChart_ask_color, getResources().getColor(R.color.c00c79c));
        lineVirtualColor = typedArray.getColor(R.styleable.VFXOrderChart_line_virtual_color, getResources().getColor(R.color.c1e1e1e));
        currentPriceTextColor = typedArray.getColor(R.styleable.VFXOrderChart_text_current_price_color, getResources().getColor(R.color.cffffff));
        scaleTextColor = typedArray.getColor(R.styleable.VFXOrderChart_text_scale_color, getResources().getColor(R.color.c1e1e1e));
        pricePointNums = typedArray.getInt(R.styleable.VFXOrderChart_price_point_nums, 35);
        scaleWidthY = typedArray.getDimension(R.styleable.VFXOrderChart_scale_width_y, 150);
        paddingTop = typedArray.getDimension(R.styleable.VFXOrderChart_oc_padding_top, 50);
        paddingLeft = typedArray.getDimension(R.styleable.VFXOrderChart_oc_padding_left, 30);
        paddingRight = typedArray.getDimension(R.styleable.VFXOrderChart_oc_padding_right, 30);
        paddingBottom = typedArray.getDimension(R.styleable.VFXOrderChart_oc_padding_bottom, 50);
        textSize = typedArray.getInteger(R.styleable.VFXOrderChart_oc_text_size, 35);
        typedArray.recycle();
    }

    public final void initPaints() {
        scaleTextPaint = new Paint();
        scaleTextPaint.setAntiAlias(true);
        scaleTextPaint.setStrokeWidth(1);


        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setColor(lineVirtualColor);
        gridPaint.setStrokeWidth(2);
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{6, 6}, 0);  //注意：6,6 分别代表的是实线和虚线的长度
        gridPaint.setPathEffect(dashPathEffect);
        gridPaint.setAntiAlias(true);


        linePaint = new Paint();
        linePaint.setPathEffect(new CornerPathEffect(5));   //设置线条或矩形的四个角转弯时的样式，
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(3);
        // linePaint gets the text size only so that getTextBounds in drawSeries measures marker
        // text at the same size that currentPriceTextPaint draws it.
        linePaint.setTextSize(textSize);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setTextAlign(Paint.Align.CENTER);


        currentPriceTextPaint = new Paint();
        currentPriceTextPaint.setAntiAlias(true);
        currentPriceTextPaint.setTextSize(textSize);
        currentPriceTextPaint.setColor(currentPriceTextColor);
        currentPriceTextPaint.setTextAlign(Paint.Align.CENTER);
    }


    /**
     * Resets the histories, latest values and digits. It leaves scaleLabels, maxValue and minValue
     * as they were and does not invalidate; the next setData rebuilds the range and labels from
     * the first new sample.
     */
    public void clearData(){
        latestAsk = 0;
        latestBid = 0;
        bidValues.clear();
        askValues.clear();
        digits = 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制横向分割虚线
        drawGrid(canvas);

        // 绘制纵轴刻度值
        drawScaleLabels(canvas);

        // 绘制卖价和买价的曲线
        drawSeries(canvas);
    }


    public final void drawGrid(Canvas canvas){
        // 可绘制区域高度
        int gridLines = (int)(getHeight() - paddingTop - paddingBottom);
        for (int i = 0; i < 6; i++) {
            // Grid lines stop at the left edge of the scale column.
            canvas.drawLine(paddingLeft, paddingTop + (gridLines/5)*i, getWidth() - scaleWidthY - paddingRight, paddingTop + (gridLines/5)*i, gridPaint);
        }
    }

    /**
     * Label i is drawn at the height of grid line i, shifted down by half its text height so it
     * sits vertically centred on the line. Index 0 is the maximum because setData reverses the
     * list, and text is centred horizontally in the scale column.
     */
    public final void drawScaleLabels(Canvas canvas) {
        scaleTextPaint.setTextSize(textSize);
        scaleTextPaint.setColor(scaleTextColor);
        scaleTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < scaleLabels.size(); i++) {
            // Labels are re-formatted with the current digits at draw time, so a setDigits change
            // also applies to labels built earlier.
            String centerText = NumberFormatUtilsKt.formatStringNumber((String) scaleLabels.get(i), digits, false);

            Rect textBounds = new Rect();
            scaleTextPaint.getTextBounds(centerText, 0, centerText.length(), textBounds);

            canvas.drawText(centerText, getWidth() - paddingRight - scaleWidthY/2, paddingTop + (getHeight() - paddingTop - paddingBottom) / 5f * i + textBounds.height() / 2, scaleTextPaint);
        }
    }

    public final void drawSeries(Canvas canvas) {
        // Both lists must be non-empty, because index 0 and the last index of each are read below.
        if(bidValues.size() == 0 || askValues.size() == 0){
            return;
        }
        // Values map to y = height − paddingBottom − chartHeight/(max−min)·(v−min). For example,
        // with height 500, paddings 50, min 10, max 20 and v 15, that is 500 − 50 − 40·5 = 250,
        // midway; max lands on paddingTop.
        float chartHeight = getHeight() - paddingTop - paddingBottom;
        float chartWidth = getWidth() - paddingLeft - paddingRight - scaleWidthY;

        // 绘制买价曲线
        linePaint.setColor(bidColor);
        linePaint.setStyle(Paint.Style.STROKE);
        Path bidPath = new Path();
        // 根据Y轴刻度真实值和范围绘制
        bidPath.moveTo(paddingLeft, getHeight() - paddingBottom - chartHeight /(maxValue - minValue) * ((float) bidValues.get(0) - minValue));
        // Each sample advances x by chartWidth/pricePointNums, and the loop stops at the smaller
        // of the list size and pricePointNums.
        for (int i = 1; i < bidValues.size() & i < pricePointNums; i++) {
            bidPath.lineTo(paddingLeft + (chartWidth / pricePointNums) * i, getHeight() - paddingBottom - chartHeight /(maxValue - minValue) * ((float) bidValues.get(i) - minValue));
        }
        // setData never lets a list grow past pricePointNums, so with data from setData this final
        // segment is always added, level at the last value's height.
        if(bidValues.size() <= pricePointNums){
            //当绘制个数不满时，只走到终点的值间就可以了
            bidPath.lineTo(paddingLeft + chartWidth, getHeight() - paddingBottom - chartHeight /(maxValue - minValue) * ((float) bidValues.get(bidValues.size() - 1) - minValue));
        }
        canvas.drawPath(bidPath, linePaint);

        // 在买卖终点处绘制标记
        String bidText = NumberFormatUtilsKt.formatNumber((Number) bidValues.get(bidValues.size() - 1), digits, false);
        Rect centerBidRect = new Rect();
        linePaint.getTextBounds(bidText, 0, bidText.length(), centerBidRect);
        // The marker is filled in the series colour, so the style must go back to STROKE before
        // the ask line is drawn.
        linePaint.setStyle(Paint.Style.FILL);
        // The marker spans the scale column horizontally and extends one text height above and
        // below the line's end, so it is twice the text height tall.
        canvas.drawRoundRect(new RectF(
                    getWidth() - paddingRight - scaleWidthY,
                    getHeight() - paddingBottom - chartHeight / (maxValue - minValue) * ((float) bidValues.get(bidValues.size() - 1) - minValue) - (centerBidRect.height()),
                    getWidth() - paddingRight,
                    getHeight() - paddingBottom - chartHeight / (maxValue - minValue) * ((float) bidValues.get(bidValues.size() - 1) - minValue) + (centerBidRect.height())
                ), 10, 10, linePaint);
        // Putting the baseline half a text height below the value's y centres the text in the
        // marker.
        canvas.drawText(bidText, getWidth() - paddingRight - scaleWidthY/2, getHeight() - paddingBottom - chartHeight / (maxValue - minValue) * ((float) bidValues.get(bidValues.size() - 1) - minValue) + (centerBidRect.height())/2, currentPriceTextPaint);

        // 绘制卖价曲线
        linePaint.setColor(askColor);
        // Undoes the FILL left by the bid marker.
        linePaint.setStyle(Paint.Style.STROKE);
        Path askPath = new Path();
        askPath.moveTo(paddingLeft, getHeight() - paddingBottom - chartHeight /(maxValue - minValue) * ((float) askValues.get(0) - minValue));
        for (int i = 1; i < askValues.size() & i < pricePointNums; i++) {
            askPath.lineTo(paddingLeft + (chartWidth / pricePointNums) * i, getHeight() - paddingBottom - chartHeight /(maxValue - minValue) * ((float) askValues.get(i) - minValue));
        }
        if(askValues.size() <= pricePointNums){
            //当绘制个数不满时，只走到终点的值间就可以了
            askPath.lineTo(paddingLeft + chartWidth, getHeight() - paddingBottom - chartHeight /(maxValue - minValue) * ((float) askValues.get(askValues.size() - 1) - minValue));
        }
        canvas.drawPath(askPath, linePaint);

        // 在买卖终点处绘制标记
        String askText = NumberFormatUtilsKt.formatNumber((Number) askValues.get(askValues.size() - 1), digits, false);
        Rect centerAskRect = new Rect();
        linePaint.getTextBounds(askText, 0, askText.length(), centerAskRect);
        linePaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(new RectF(
                getWidth() - paddingRight - scaleWidthY,
                getHeight() - paddingBottom - chartHeight / (maxValue - minValue) * ((float) askValues.get(askValues.size() - 1) - minValue) - (centerAskRect.height()),
                getWidth() - paddingRight,
                getHeight() - paddingBottom - chartHeight / (maxValue - minValue) * ((float) askValues.get(askValues.size() - 1) - minValue) + (centerAskRect.height())
        ), 10, 10, linePaint);
        canvas.drawText(askText, getWidth() - paddingRight - scaleWidthY/2, getHeight() - paddingBottom - chartHeight / (maxValue - minValue) * ((float) askValues.get(askValues.size() - 1) - minValue) + (centerAskRect.height())/2, currentPriceTextPaint);
    }

    /**
     * With pricePointNums 35, the 36th call drops the oldest sample from each list. The min and
     * max are taken over both lists together.
     */
    public void setData(float bidValue, float askValue) {
        bidValues.add(bidValue);
        askValues.add(askValue);
        latestBid = bidValue;
        latestAsk = askValue;
        // 保持列表长度不超过pricePointNums
        if (bidValues.size() > pricePointNums) {
            bidValues.remove(0);
        }
        if (askValues.size() > pricePointNums) {
            askValues.remove(0);
        }

        // 计算最大值和最小值
        Float maxBidValue = (Float) Collections.max(bidValues);
        Float maxAskValue = (Float) Collections.max(askValues);
        Float minBidValue = (Float) Collections.min(bidValues);
        Float minAskValue = (Float) Collections.min(askValues);

        maxValue = maxBidValue > maxAskValue ? maxBidValue : maxAskValue;
        minValue = minBidValue < minAskValue ? minBidValue : minAskValue;
        // A flat window gets the smallest usable spread so drawLines never divides by zero.
        if (maxValue == minValue) {
            // For example, if every sample is 1.5, ulp(1.5f) is 2^-23 ≈ 1.19e-7. Values with
            // magnitude below 1 use ulp(1f), so the spread never shrinks toward zero.
            float spread = Math.ulp(Math.max(Math.abs(maxValue), 1f));
            maxValue += spread;
            minValue -= spread;
        }

        // 更新刻度标签
        scaleLabels.clear();
        // For min 10 and max 20, the step is 2 and the labels are 10, 12, 14, 16, 18, 20; after
        // the reverse, index 0 (the top) is 20.
        scaleLabels.add(String.valueOf(minValue));
        float valueLine = (maxValue - minValue) / 5;
        for (int i = 1; i < 5; i++) {
            scaleLabels.add(NumberFormatUtilsKt.formatNumber(minValue + i * valueLine, digits, false));
        }
        scaleLabels.add(String.valueOf(maxValue));
        // The reverse makes the list run top to bottom, matching the grid-line order in
        // drawScaleLabels.
        Collections.reverse(scaleLabels);
        invalidate();
    }

    //设置小数位数
    public void setDigits(int point) {
        // No invalidate here, so the new precision shows on the next redraw.
        digits = point;
    }


}
