/*
 * Draws a smooth trend curve with a gradient fill beneath it, optionally over horizontal grid
 * lines. setData trims the input through filterValues to the whole list or its last seven values,
 * then records the range and point count. It can also swap the line and gradient colours depending
 * on whether the series rose, then pads the range by paddingRatio and invalidates. onDraw draws
 * the grid, and drawChart maps each value to a pixel point that drawBezier joins with cubic
 * curves. readAttributes must run before initPaints, because the paints and grid flags come from
 * the fields it sets.
 */
package cn.com.obmerel.common.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import cn.com.obmerel.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DimensionUtils;

public class WeeklyTrendBesselChart extends View {

    public int lineColor;
    public int jingLineColor;
    public int weiLineColor;
    public int gradientStartColor;
    public int gradientEndColor;
    public float strokeWidth;

    public Paint linePaint;
    public Paint jingLinePaint = null;
    public Paint weiLinePaint = null;
    public Paint fillPaint;

    /**
     * True only when the matching colour attribute is set to something other than white; see
     * readAttributes.
     */
    public boolean hasJingLine;
    public boolean hasWeiLine;

    public List<Float> values = new ArrayList();

    /**
     * Fraction of the data range that setData adds above the max and below the min.
     */
    public float paddingRatio = .1f; //留下高低边距比例

    /**
     * Rows including the top and bottom edges; drawGrid draws only the inner gridCount - 2 lines.
     */
    public int gridCount = 4;

    /**
     * Set only when setData receives at least two values; drawChart draws nothing while it is 0 or
     * 1.
     */
    public int pointCount = 0; //渲染的点数

    public float maxValue = 0; // 图表数据的最大值

    public float minValue = 0; //图表数据的最小值

    public List<Point> points;

    /**
     * Read by filterValues, so a change affects only the next setData.
     */
    public boolean displayFull = false;

    public WeeklyTrendBesselChart(Context context) {
        this(context, null);
    }

    public WeeklyTrendBesselChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeeklyTrendBesselChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //init type array
        readAttributes(context, attrs);
        //init paints
        initPaints(context);
    }

    /**
     * 是否显示为整个数据
     * @return true显示全部数据
     */
    public final Boolean isDisplayFull() {
        return displayFull;
    }

    /**
     * 是否显示为整个数据
     * @param displayFull true显示全部数据
     */
    public void setDisplayFull(boolean displayFull) {
        this.displayFull = displayFull;
    }

    public void setData(ArrayList<Float> data,boolean chgColor) {
        // Fewer than two input values give an empty list; the range and pointCount then keep their
        // earlier values, and the padding step below still widens that range.
        ArrayList<Float> lvalues = filterValues(data);
        values = lvalues;
        if (values.size() > 1) {
            maxValue = Collections.max(values);
            minValue = Collections.min(values);
            pointCount = values.size();

            // Compares the last value with the first: at least equal picks the first colour set,
            // lower picks the second; both gradients fade to the transparent colour.
            if (chgColor) {
                if (values.get(values.size() - 1) >= values.get(0)) {
                    lineColor = getResources().getColor(R.color.c07cca4);
                    gradientStartColor = getResources().getColor(R.color.c2500c79c);
                    gradientEndColor = getResources().getColor(R.color.transparent);

                } else {
                    lineColor = getResources().getColor(R.color.cff0033);
                    gradientStartColor = getResources().getColor(R.color.c25e35728);
                    gradientEndColor = getResources().getColor(R.color.transparent);

                }
            }
            linePaint.setColor(lineColor);
        }

        // The min padding uses the already padded max. Example: max 10 and min 0 give max 11, then
        // min 0 - 0.1 * 11 = -1.1.
        maxValue = maxValue + paddingRatio *(maxValue - minValue);

        minValue = minValue - paddingRatio *(maxValue - minValue);

        // A flat series would leave a zero range and divide by zero in drawChart, so the range is
        // widened by 1 on each side.
        if (maxValue == minValue) {
            maxValue = maxValue  + 1;
            minValue = minValue - 1;
        }
        invalidate();
    }

    public final ArrayList<Float> filterValues(ArrayList<Float> data) {
        ArrayList<Float> values = new ArrayList<>();
        if (data != null && data.size() > 1) {
            if (isDisplayFull()) {
                // Uses the caller's list itself rather than a copy.
                values = data;
            } else if (data.size() > 7) {
                // Keeps only the newest seven values.
                values.addAll(data.subList(data.size()-7, data.size()));
            } else if (data.size() > 1 && data.size() <=7){
                values.addAll(data);
            }
        }

        return values;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawGrid(canvas);

        drawChart(canvas);
    }

    public final void drawChart(Canvas canvas) {
        if (pointCount > 1) {
            points = new ArrayList<>();
            for (int i = 0; i < values.size(); i++) {
                Point point = new Point();
                // The integer division runs before the multiply, so each step is truncated: width
                // 1000 with 7 points gives a step of 166, putting the last point at 996.
                int x = getWidth() / (pointCount-1) * i;
                // Inverts the axis so that maxValue maps to y 0 and minValue to the full view
                // height.
                int y = (int) ((1 - (values.get(i) - minValue) / (maxValue - minValue)) * getHeight());
                point.set(x, y);
                points.add(point);
            }

            drawBezier(canvas, points);
        }
    }

    public final void drawGrid(Canvas canvas) {
        if (!hasJingLine) {
            return;
        }
        float startY;
        float stepY;
        startY = 0;
        // Integer step; with height 300 and gridCount 4, lines fall at 100 and 200, and the top
        // and bottom edges are skipped.
        stepY = getHeight() / (gridCount - 1);
        Path mPath = new Path();

        for (int i = 0; i < gridCount; i++) {
            float dataY = stepY *i;

            if (i != 0 && (i != gridCount - 1)) {
                mPath.moveTo(startY, dataY);
                mPath.lineTo(getWidth(), dataY);
                // Uses weiLinePaint, which initPaints creates under the same hasJingLine flag that
                // guards this method.
                canvas.drawPath(mPath, weiLinePaint);
                mPath.reset();
            }
        }

    }


    public final void drawBezier(Canvas canvas, List<Point> mPoints) {

        Point startPoint = new Point();
        Point endPoint = new Point();
        Point firstPoint = new Point();
        Path path = new Path();

        for(int i = 0; i < mPoints.size()-1; i++){
            startPoint = mPoints.get(i);
            endPoint = mPoints.get(i+1);
            if(i == 0){
                path.moveTo(startPoint.x,startPoint.y);
                firstPoint = startPoint;
            }
            // Both control points sit at the segment's horizontal midpoint, one at the start's y
            // and one at the end's y, which gives a flat tangent at every data point and keeps
            // each segment between its end values.
            int wt = (startPoint.x + endPoint.x)/2;
            Point p3 = new Point();
            Point p4 = new Point();
            p3.y = startPoint.y;
            p3.x = wt;
            p4.y = endPoint.y;
            p4.x = wt;
            path.cubicTo(p3.x, p3.y, p4.x, p4.y, endPoint.x,endPoint.y);
        }
        // The stroke is drawn before the path is extended, so the outline covers only the curve
        // and not the sides of the fill area.
        canvas.drawPath(path, this.linePaint);
        // Closes the area down to the bottom edge under the last and first points.
        path.lineTo(endPoint.x, getHeight());
        path.lineTo(firstPoint.x, getHeight());
        path.close();

        // Vertical gradient from the view's top edge to its bottom edge, clamped outside that
        // span.
        Shader mShader = new LinearGradient(0, 0, 0, getHeight(),gradientStartColor,gradientEndColor, Shader.TileMode.CLAMP);
        fillPaint.setShader(mShader);
        canvas.drawPath(path, fillPaint);

    }

    public final void initPaints(Context context) {
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        // strokeWidth from the attributes goes through DimensionUtils.dpToPx, and the result is
        // cast to Float.
        linePaint.setStrokeWidth((Float) DimensionUtils.dpToPx(strokeWidth));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeWidth(0);

        if (hasJingLine) {
            weiLinePaint = new Paint();
            weiLinePaint.setStyle(Paint.Style.STROKE);
            weiLinePaint.setColor(jingLineColor);
            weiLinePaint.setStrokeWidth(1);
        }

        if (hasWeiLine) {
            jingLinePaint = new Paint();
            jingLinePaint.setStyle(Paint.Style.STROKE);
            jingLinePaint.setColor(weiLineColor);
            jingLinePaint.setStrokeWidth(1);
        }
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.WeeklyTrendBesselChart);
        if (ta == null) {
            return;
        }

        lineColor = ta.getColor(R.styleable.WeeklyTrendBesselChart_lineColor ,getResources().getColor(R.color.cffffff));

        strokeWidth = ta.getFloat(R.styleable.WeeklyTrendBesselChart_strokewidth, 1.0f);

        jingLineColor = ta.getColor(R.styleable.WeeklyTrendBesselChart_jingLineColor, Color.WHITE);

        weiLineColor = ta.getColor(R.styleable.WeeklyTrendBesselChart_weiLineColor,Color.WHITE);

        ta.recycle();

        // White serves both as the default and as the off value, so a grid appears only when XML
        // gives a non-white colour.
        hasJingLine = jingLineColor != Color.WHITE;
        hasWeiLine = weiLineColor != Color.WHITE;
    }
}
