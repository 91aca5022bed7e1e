/*
 * Draws a live two-line price chart. Each addPoint call appends one bid and one ask value, keeps
 * only the newest pricePointCount of each, recomputes the shared vertical range and the five-step
 * scale labels, then invalidates. onDraw paints dashed horizontal grid lines, then the scale
 * labels in a column on the right, then both polylines with a rounded price tag at each line's
 * latest value. The constructor reads XML attributes before building the paints, because
 * initPaints copies the grid colour, text size and tag text colour from fields that readAttributes
 * fills. Colours, paddings and counts are public fields that are read at draw time.
 */
package cn.com.obmerel.common.view.custom;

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

import cn.com.obmerel.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.IntParser;

public class VFXOrderChart extends View {

    /**
     * Only String entries are ever added, ordered from maxValue down to minValue; drawScaleLabels
     * casts each one to String and draws index 0 at the top.
     */
    public List scaleLabels = new ArrayList();  // 数据分界点的值

    public  List<Float> bidValues = new ArrayList<>();  //买入价的值

    public  List<Float> askValues = new ArrayList<>();  //卖出价的值

    public float  lastAsk = 0;  //记录卖出价最后一个值

    public float  lastBid = 0;  //记录买入价最后一个值

    /**
     * Vertical range shared by both lines; addPoint sets it from the maximum and minimum over both
     * lists, so bid and ask map onto one scale.
     */
    public float maxValue = 100; // 顶部点所化表针的值

    public float minValue = 0; // 底部点所化表针的值

    public int bidColor;   //买入价折线颜色

    public int askColor; //卖出价折线颜色

    public int virtualLineColor; //表格线颜色

    public float paddingTop; //上边距

    public float paddingLeft; //左边距

    public float paddingRight; //右边距

    public float paddingBottom; //下边距

    public float scaleWidth; // Y轴刻度宽度

    public int textSize; //Y轴刻度字体大小

    /**
     * Also acts as the window size: addPoint drops the oldest values beyond this count, and
     * drawLines spaces its x slots width / pricePointCount apart.
     */
    public int pricePointCount; //x轴显示列数即点的数量

    public int scaleTextColor; // Y轴刻度文字颜色
    public int currentPriceTextColor; //标签文字的颜色

    /**
     * Decimal places passed to IntParser when scale labels and price tags are formatted.
     */
    public int digits = 2;  //数据保留小数位小数

    public Paint  scalePaint;
    public Paint  virtualLinePaint;
    public Paint  linePaint;
    public Paint  pricePaint;

    public VFXOrderChart(Context context) {
        this(context, null);
    }

    public VFXOrderChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFXOrderChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //init type array
        readAttributes(context, attrs);
        //init paints
        initPaints();
    }

    /**
     * Clears the price data and digits but leaves scaleLabels, maxValue and minValue as they were,
     * and does not invalidate; the old scale stays until the next addPoint, while drawLines
     * returns early on the empty lists.
     */
    public void reset() {
        lastAsk = 0;  //记录卖出价最后一个值
        lastBid = 0; //记录买入价最后一个值
        bidValues.clear();
        askValues.clear();
        digits = 2;
    }

    /**
     * 画折线
     * @param canvas
     */
    public final void drawLines(Canvas canvas) {
        // Both lists must be non-empty, because each path starts at index 0 and each tag reads the
        // last value.
        if (bidValues.size() == 0 || askValues.size() == 0) {
            return;
        }
        // The plot area leaves out the scale column of width scaleWidth on the right.
        float height = getHeight() - this.paddingTop - this.paddingBottom;
        float width = getWidth() - this.paddingLeft - this.paddingRight - this.scaleWidth;

        //买入价折线
        linePaint.setColor(bidColor);
        linePaint.setStyle(Paint.Style.STROKE);

        Path bidPath = new Path();
        // Y is the bottom edge minus the value's share of the plot height. Example: view height
        // 400 with paddings of 50 gives height 300; with min 1.0 and max 2.0, the value 1.5 lands
        // at 400 - 50 - 300 * 0.5 = 200, max lands at 50 and min at 350.
        bidPath.moveTo(this.paddingLeft,getHeight() - this.paddingBottom - height /(maxValue - minValue) *(bidValues.get(0) - minValue));
        // Points sit in fixed slots width / pricePointCount apart, so a partly filled window
        // occupies the left side; the loop stops at whichever comes first, the list size or
        // pricePointCount.
        for (int idx = 1 ; idx < bidValues.size() & idx < pricePointCount; idx ++) {
            bidPath.lineTo(this.paddingLeft + width / pricePointCount * idx, getHeight() - this.paddingBottom - height /(maxValue - minValue) *(bidValues.get(idx) - minValue));
        }
        // While the window is not overfull, which addPoint ensures, a flat segment at the latest
        // value runs to the right edge of the plot. Example: pricePointCount 35 with 10 values
        // puts the last point at 9/35 of the width, then draws a horizontal line to the full
        // width.
        if (bidValues.size() <= pricePointCount) {
            bidPath.lineTo(this.paddingLeft + width,getHeight() - this.paddingBottom - height /(maxValue - minValue) *(bidValues.get(bidValues.size() - 1) - minValue));
        }
        canvas.drawPath(bidPath, linePaint);

        //画买入价格标签
        String bidText = IntParser.formatNumber(bidValues.get(bidValues.size() - 1),digits,false);

        Rect bidBounds = new Rect();
        linePaint.getTextBounds(bidText, 0, bidText.length(), bidBounds);
        // FILL makes the following round rect a solid tag in the line colour; the text bounds were
        // measured with linePaint's text size, which matches pricePaint's.
        linePaint.setStyle(Paint.Style.FILL);

        // The tag spans the scale column horizontally and reaches one text height above and below
        // the latest value's y, with a corner radius of 10.
        canvas.drawRoundRect(new RectF(getWidth() - this.paddingRight - this.scaleWidth, getHeight() - this.paddingBottom - height /(maxValue - minValue) *(bidValues.get(bidValues.size() - 1) - minValue) - bidBounds.height(), getWidth() - this.paddingRight, getHeight() - this.paddingBottom - height /(maxValue - minValue) *(bidValues.get(bidValues.size() - 1) - minValue) + bidBounds.height()), 10, 10, linePaint);

        // The text is centred in the scale column, with its baseline half a text height below the
        // value's y, so it sits vertically centred in the tag.
        canvas.drawText(bidText, getWidth() - this.paddingRight - this.scaleWidth / 2, getHeight() - this.paddingBottom - height /(maxValue - minValue) *(bidValues.get(bidValues.size() - 1) - minValue) + bidBounds.height() / 2, pricePaint);

        //卖出价折线
        linePaint.setColor(askColor);
        // Reset to STROKE because drawing the bid tag left the paint in FILL.
        linePaint.setStyle(Paint.Style.STROKE);

        Path askPath = new Path();
        askPath.moveTo(this.paddingLeft,getHeight() - this.paddingBottom - height /(maxValue - minValue) *(askValues.get(0) - minValue));
        for (int idx = 1; idx < askValues.size() & idx < pricePointCount; idx ++) {
            askPath.lineTo(this.paddingLeft + width / pricePointCount * idx, getHeight() - this.paddingBottom - height /(maxValue - minValue) *(askValues.get(idx) - minValue));
        }
        if (askValues.size() <= pricePointCount) {
            askPath.lineTo(this.paddingLeft + width,getHeight() - this.paddingBottom - height /(maxValue - minValue) *(askValues.get(askValues.size() - 1) - minValue));
        }
        canvas.drawPath(askPath, linePaint);

        //画卖出价格标签
        String askText = IntParser.formatNumber(askValues.get(askValues.size() - 1),digits,false);

        Rect askBounds = new Rect();
        linePaint.getTextBounds(askText, 0, askText.length(), askBounds);
        linePaint.setStyle(Paint.Style.FILL);

        canvas.drawRoundRect(new RectF(getWidth() - this.paddingRight - this.scaleWidth, getHeight() - this.paddingBottom - height /(maxValue - minValue) *(askValues.get(askValues.size() - 1) - minValue) - askBounds.height(), getWidth() - this.paddingRight, getHeight() - this.paddingBottom - height /(maxValue - minValue) *(askValues.get(askValues.size() - 1) - minValue) + askBounds.height()), 10, 10, linePaint);

        canvas.drawText(askText, getWidth() - this.paddingRight - this.scaleWidth / 2, getHeight() - this.paddingBottom - height /(maxValue - minValue) *(askValues.get(askValues.size() - 1) - minValue) + askBounds.height() / 2, pricePaint);

    }


    /**
     * 画Y抽刻度
     * @param canvas 画布
     */
    public final void drawScaleLabels(Canvas canvas) {
        scalePaint.setTextSize(textSize);
        scalePaint.setColor(scaleTextColor);
        scalePaint.setTextAlign(Paint.Align.CENTER);

        for (int idx = 0; idx < scaleLabels.size(); idx++) {
            // Every label is reformatted to digits places here, including the min and max entries
            // that addPoint stored unformatted.
            String showText = IntParser.formatNumberText((String)scaleLabels.get(idx),digits,false);

            Rect rect = new Rect();
            scalePaint.getTextBounds(showText, 0, showText.length(), rect);
            // Labels sit at fifths of the plot height below paddingTop, matching the grid lines,
            // and are centred in the scale column; adding half the text height centres each label
            // on its line.
            canvas.drawText(showText, this.getWidth() - this.paddingRight - this.scaleWidth / 2, (this.getHeight() - this.paddingTop - this.paddingBottom) / 5.0F * idx + this.paddingTop + rect.height() / 2 , scalePaint);

        }
    }

    /**
     * 初始化画笔
     */
    public final void initPaints() {
        //画刻度的Y抽
        scalePaint = new Paint();
        scalePaint.setAntiAlias(true);
        scalePaint.setStrokeWidth(1);

        //画碎线的画笔
        virtualLinePaint = new Paint();
        virtualLinePaint.setStyle(Paint.Style.FILL);
        virtualLinePaint.setColor(virtualLineColor);
        virtualLinePaint.setStrokeWidth(1);
        // Dashes and gaps of 6 units each for the grid lines.
        DashPathEffect dashPath = new DashPathEffect(new float[] {6, 6}, 0);
        virtualLinePaint.setPathEffect(dashPath);
        virtualLinePaint.setAntiAlias(true);

        //画折线的画笔
        linePaint = new Paint();
        // Rounds the polyline's corners with a radius of 5.
        linePaint.setPathEffect(new CornerPathEffect(5));
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(3);
        linePaint.setTextSize(textSize);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setTextAlign(Paint.Align.CENTER);

        //画现价标签的画笔
        pricePaint = new Paint();
        pricePaint.setAntiAlias(true);
        pricePaint.setTextSize(textSize);
        pricePaint.setColor(currentPriceTextColor);
        pricePaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 画表格线（6条横线）
     * @param canvas
     */
    public final void drawGrid(Canvas canvas) {
        // The height is cut to int, so hight / 5 is integer division: a 303-unit plot gives a step
        // of 60 and a bottom line at 300 instead of 303.
        int hight = (int) (getHeight() - this.paddingTop - this.paddingBottom);
        // Six lines: index 0 at paddingTop and index 5 at the bottom, spanning the plot width but
        // not the scale column.
        for (int idx = 0; idx < 6; idx++) {
            canvas.drawLine(this.paddingLeft, this.paddingTop + hight / 5 * idx, getWidth() - this.scaleWidth - this.paddingRight, this.paddingTop + hight / 5 * idx, virtualLinePaint);
        }
    }

    /**
     * 从AttributeSet中获取属性值
     * @param context
     * @param attrs
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        // If no TypedArray comes back, every field below keeps its Java default, for example
        // pricePointCount 0.
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.VFXOrderChart);
        if (ta == null) {
            return;
        }

        bidColor = ta.getColor(R.styleable.VFXOrderChart_bid_color ,getResources().getColor(R.color.cd72d2b));

        askColor = ta.getColor(R.styleable.VFXOrderChart_ask_color, getResources().getColor(R.color.c0abb0d));

        virtualLineColor = ta.getColor(R.styleable.VFXOrderChart_line_virtual_color,getResources().getColor(R.color.c000000));

        currentPriceTextColor = ta.getColor(R.styleable.VFXOrderChart_text_current_price_color,getResources().getColor(R.color.cffffff));

        scaleTextColor = ta.getColor(R.styleable.VFXOrderChart_text_scale_color,getResources().getColor(R.color.c000000));

        pricePointCount = ta.getInt(R.styleable.VFXOrderChart_price_point_nums, 35);

        // Dimension defaults are returned as raw values; only values supplied in XML are converted
        // by getDimension.
        scaleWidth = ta.getDimension(R.styleable.VFXOrderChart_scale_width_y,150);

        paddingTop = ta.getDimension(R.styleable.VFXOrderChart_oc_padding_top, 50);

        paddingLeft = ta.getDimension(R.styleable.VFXOrderChart_oc_padding_left, 30);

        paddingRight = ta.getDimension(R.styleable.VFXOrderChart_oc_padding_right, 30);

        paddingBottom = ta.getDimension(R.styleable.VFXOrderChart_oc_padding_bottom,50);

        textSize = ta.getInteger(R.styleable.VFXOrderChart_oc_text_size, 35);

        ta.recycle();
    }

    /**
     * 添加一组买入卖出价
     * @param bids  买入价
     * @param asks 卖出价
     */

    public void addPoint(float bids, float asks) {
        // Both lists grow together, so they stay the same length and are trimmed at the same time.
        bidValues.add(bids);
        askValues.add(asks);

        lastBid = bids;
        lastAsk = asks;

        // Keeps at most pricePointCount values by dropping the oldest from the front.
        if (bidValues.size() > pricePointCount)
            bidValues.remove(0);

        if (askValues.size() > pricePointCount)
            askValues.remove(0);

        // The range covers both lists. Example: bids 1.2 and 1.4 with asks 1.3 and 1.5 give min
        // 1.2 and max 1.5.
        Float maxBidData = Collections.max(bidValues);
        Float maxAskData = Collections.max(askValues);
        Float minBidData = Collections.min(bidValues);
        Float minAskData = Collections.min(askValues);

        maxValue = (maxBidData > maxAskData ? maxBidData :maxAskData);
        minValue = (minBidData < minAskData ? minBidData :minAskData);
        // A flat window gets the smallest usable spread so drawLines never divides by zero.
        if (maxValue == minValue) {
            float spread = Math.ulp(Math.max(Math.abs(maxValue), 1f));
            maxValue += spread;
            minValue -= spread;
        }

        // Y轴刻度线
        scaleLabels.clear();
        // The scale holds six values: min, four evenly spaced steps, then max. Example: min 1.0
        // and max 2.0 give steps of 0.2, so 1.0, 1.2, 1.4, 1.6, 1.8 and 2.0.
        scaleLabels.add(String.valueOf(minValue));
        float rangeValue = (maxValue - minValue) / 5;

        for (int idx = 1; idx < 5; idx ++) {
            scaleLabels.add(IntParser.formatNumber(minValue + rangeValue *idx,digits,false));
        }

        scaleLabels.add(String.valueOf(maxValue));
        // Reversed so that index 0 holds the max, which drawScaleLabels draws at the top.
        Collections.reverse(scaleLabels); //顺序反序

        invalidate();

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Grid first, then labels, then lines, so the lines and price tags paint over the grid.
        drawGrid(canvas);

        drawScaleLabels(canvas);

        drawLines(canvas);
    }


    /**
     * 设置数据小数位，默认为2位
     * @param digits 小数位
     */
    public void setDigits(int digits) {
        // Applies to tags and labels at the next draw and to the middle scale values at the next
        // addPoint; this setter does not invalidate.
        this.digits = digits;
    }

}
