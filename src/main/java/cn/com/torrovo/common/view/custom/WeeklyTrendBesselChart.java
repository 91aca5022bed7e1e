/*
 * Draws a small trend curve from string values. setData parses them (by default only the last
 * seven), stores their min and max widened by a 10% margin, optionally picks rising, falling or
 * flat colours by comparing the last value with the first, then invalidates. onDraw optionally
 * draws interior horizontal grid lines, then maps each value to a point spanning the full view
 * width and height. It draws a smoothed cubic curve with a vertical gradient fill under it. No
 * curve is drawn until setData has supplied at least two values.
 */
package cn.com.torrovo.common.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.com.torrovo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppInfo;
import unnamed.DimensionUtils;
import unnamed.NumberFormatUtilsKt;

public class WeeklyTrendBesselChart extends View {

    /**
     * Rebuilt from values on every drawTrend call.
     */
    public List points;
    public Paint linePaint,horizontalLinePaint = null, verticalLinePaint = null, fillPaint;
    public int lineColor,horizontalLineColor,verticalLineColor;
    public float strokeWidth;
    public int gradientStartColor;
    public int gradientEndColor;

    public boolean showVerticalLines,showHorizontalLines;

    // 数据和范围
    public List values = new ArrayList();
    /**
     * Fraction of the value span added above the maximum and below the minimum.
     */
    public float  rangeMargin = 0.1f;
    public int gridLineCount = 4;
    public int valueCount = 0;
    /**
     * The margin-widened range that drawTrend maps to the view's full height.
     */
    public float maxValue = 0f, minValue = 0;
    public boolean displayFull = false;
    public boolean forceTrendColor = false;
    public WeeklyTrendBesselChart(Context context) {
        this(context, null);
    }
    public WeeklyTrendBesselChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public WeeklyTrendBesselChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initPaints(context);
    }
    /**
     * The grid colours default to -1, which serves as the "not set" marker for the show flags
     * below.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WeeklyTrendBesselChart);
        if(a==null){
            return;
        }

        lineColor = a.getColor(R.styleable.WeeklyTrendBesselChart_lineColor, getResources().getColor(R.color.cffffff));
        strokeWidth = a.getFloat(R.styleable.WeeklyTrendBesselChart_strokewidth, 1.f);
        horizontalLineColor = a.getColor(R.styleable.WeeklyTrendBesselChart_jingLineColor,-1);
        verticalLineColor = a.getColor(R.styleable.WeeklyTrendBesselChart_weiLineColor,-1);
        a.recycle();

        // The flags are true only when the attribute resolves to a colour other than -1.
        // initPaints creates the grid paints only when they are set, so it must run after this
        // method.
        showHorizontalLines = horizontalLineColor != -1;
        showVerticalLines = verticalLineColor != -1;
    }

    /**
     * Returns colour resource ids, not colours, chosen by AppInfo.isDarkTheme(); setData resolves
     * them with getColor.
     */
    private int getRose0FillColor(){
        return AppInfo.isDarkTheme() ? R.color.c1f1e1e1e : R.color.c1fffffff;
    }

    private int getRose0LineColor(){
        return AppInfo.isDarkTheme() ? R.color.c731e1e1e : R.color.c61ffffff;
    }
    public final void initPaints(Context context) {
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        // The strokewidth attribute is passed through DimensionUtils.dpToPx, and the result is
        // cast to Float.
        linePaint.setStrokeWidth((Float) DimensionUtils.dpToPx(strokeWidth));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The shader is assigned in drawBezierCurve on every draw, from the current gradient
        // colours.
        fillPaint.setStrokeWidth(0);

        if(showHorizontalLines){
            horizontalLinePaint = new Paint();
            horizontalLinePaint.setStyle(Paint.Style.STROKE);
            horizontalLinePaint.setColor(horizontalLineColor);
            horizontalLinePaint.setStrokeWidth(1.f);
        }

        if(showVerticalLines){
            verticalLinePaint = new Paint();
            verticalLinePaint.setStyle(Paint.Style.STROKE);
            verticalLinePaint.setColor(verticalLineColor);
            verticalLinePaint.setStrokeWidth(1.f);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制横向分割线
        drawHorizontalGrid(canvas);

        // 绘制走势
        drawTrend(canvas);
    }

    public final void drawHorizontalGrid(Canvas canvas){
        // 横向分割线数量
        if(showHorizontalLines){
            // 首尾两条不绘制
            int numLines = gridLineCount;
            // getHeight()/(numLines − 1) is integer division. With the default of 4 lines and a
            // 100 px height, the step is 33, putting lines at 0, 33, 66 and 99.
            float lineHeight = getHeight() / (numLines - 1);
            Path horizontalPath = new Path();
            for (int i = 0; i < numLines; i++) {
                float y = i * lineHeight;
                // Only the interior lines are drawn, e.g. y 33 and 66 in that example.
                if(i != 0 && i != numLines - 1){
                    horizontalPath.moveTo(0, y);
                    horizontalPath.lineTo(getWidth(), y);
                    canvas.drawPath(horizontalPath, horizontalLinePaint);
                    // The reset makes each line a separate path.
                    horizontalPath.reset();
                }
            }
        }
    }

    // 绘制走势
    public final void drawTrend(Canvas canvas) {

        // valueCount is set only when setData receives at least two values; the guard also keeps
        // valueCount − 1 from being zero.
        if(valueCount > 1){
            // 将数值换算为坐标点
            points = new ArrayList<>();
            for(int i = 0;i<values.size();i++){
                Point point = new Point();
                // x uses integer division: width 300 with 7 values gives a step of 50, so x runs
                // from 0 to 300. y is inverted so the maximum is at the top; with min 9, max 21
                // and v 15, y = 0.5·height.
                point.set(getWidth()/(valueCount-1)*i, (int)((1-((float)values.get(i) - minValue)/(maxValue - minValue))*getHeight()));
                points.add(point);
            }
            drawBezierCurve(canvas, points);
        }
    }

    /**
     * Each pair of neighbouring points gets one cubic segment. The path is stroked as a line, then
     * closed down to the bottom edge and filled.
     */
    public final void drawBezierCurve(Canvas canvas, List points) {

        Point firstPoint = new Point();
        Point point = new Point();
        Point lastPoint = new Point();
        Path path = new Path();

        // 计算控制点并绘制Bezier曲线
        for (int i = 0; i < points.size() - 1; i++) {
            point = (Point) points.get(i);
            Point nextPoint = (Point) points.get(i + 1);
            lastPoint = nextPoint;

            if (i == 0) {
                path.moveTo(point.x, point.y);
                firstPoint = point;
            }

            // 计算中间控制点
            int controlX = (point.x + nextPoint.x) / 2;

            Point control1 = new Point();
            Point control2 = new Point();

            control1.y = point.y;
            control1.x = controlX;

            control2.y = nextPoint.y;
            control2.x = controlX;

            // 添加三次贝塞尔曲线
            path.cubicTo(control1.x, control1.y, controlX, control2.y, nextPoint.x, nextPoint.y);
        }

        // The outline is stroked before the path is extended, so the bottom and side edges of the
        // fill region are not stroked.
        canvas.drawPath(path, linePaint);

        // These lines run straight down from the last point, across the bottom edge to the first
        // point's x, and close, enclosing the area under the curve.
        path.lineTo(lastPoint.x, getHeight());
        path.lineTo(firstPoint.x, getHeight());
        path.close();

        // 创建 LinearGradient
        LinearGradient gradient = new LinearGradient(0, 0, 0, getHeight(), gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
        // 设置渐变到填充Paint
        fillPaint.setShader(gradient);

        canvas.drawPath(path, fillPaint);
    }


    /**
     * Returns an empty list for null or single-element input. Otherwise it returns all values when
     * displayFull is set, else at most the last seven; e.g. 10 entries keep indices 3 to 9.
     * Unparseable entries become 0.
     */
    public final ArrayList toFloatList(ArrayList data){
        ArrayList result = new ArrayList<>();
        if(data != null && data.size() > 1){
            if(isDisplayFull()){
                for(String val : (ArrayList<String>)data){
                    result.add(NumberFormatUtilsKt.parseFloatOrDefault(val,0.f));
                }
            }else{
                if(data.size() > 7){
                    for(int i=data.size()-7;i<data.size();i++){
                        result.add(NumberFormatUtilsKt.parseFloatOrDefault((String)data.get(i),0.f));
                    }
                }else if(data.size() > 1 && data.size() <= 7){
                    for(String val : (ArrayList<String>)data){
                        result.add(NumberFormatUtilsKt.parseFloatOrDefault(val,0.f));
                    }
                }
            }

        }
        return result;
    }

    public void setData(ArrayList<String> data, boolean changeColor) {
        values = toFloatList(data);

        // With fewer than two values, max, min, valueCount and colours keep their previous values,
        // though the margin below is still applied to them.
        if(values.size() > 1){
            maxValue = (float) Collections.max(values);
            minValue = (float) Collections.min(values);
            valueCount = values.size();

            if(changeColor){
                // Set line color based on the last value
                if ((Float)values.get(values.size() - 1) > (Float)values.get(0) || forceTrendColor) {
                    // Set color for upward trend
                    lineColor = this.getResources().getColor(R.color.c00c79c);
                    gradientStartColor = this.getResources().getColor(R.color.c1f00c79c);
                    gradientEndColor = this.getResources().getColor(R.color.transparent);

                } else if ((Float)values.get(values.size() - 1) < (Float)values.get(0)) {
                    // Set color for downward trend
                    lineColor = this.getResources().getColor(R.color.ce35728);
                    gradientStartColor = this.getResources().getColor(R.color.c1fe35728);
                    gradientEndColor = this.getResources().getColor(R.color.transparent);
                }else{
                    lineColor = this.getResources().getColor(getRose0LineColor());
                    gradientStartColor = this.getResources().getColor(getRose0FillColor());
                    gradientEndColor = this.getResources().getColor(R.color.transparent);
                }

                linePaint.setColor(lineColor);

            }

        }

        //重设置最大值最小值
        float margin = (maxValue - minValue)*rangeMargin;
        maxValue = maxValue + margin;
        minValue = minValue - margin;

        // A flat series has zero margin, so the range is widened by 1 each way; e.g. all values 5
        // give 4 to 6, and drawTrend never divides by zero.
        if(maxValue == minValue){
            maxValue = maxValue + 1;
            minValue = minValue - 1;
        }

        invalidate();
    }

    /**
     * toFloatList reads this flag only inside setData, so it takes effect on the next setData
     * call.
     */
    public void setDisplayFull(boolean data) {
        displayFull = data;
    }

    public void setForceTrendColor(boolean data) {
        forceTrendColor = data;
    }

    public final Boolean isDisplayFull() {
        return displayFull;
    }
}
