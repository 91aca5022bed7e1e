/*
 * Plots a list of numeric strings as a smooth curve, with a vertical gradient fill under it and
 * optional horizontal guide lines. The constructors read the line color and width from XML and
 * then build the paints from those fields, so readAttributes must run before initPaints. setData
 * parses the values, picks colors by comparing the last value with the first, pads the value range
 * and requests a redraw. onDraw then draws the guide lines, maps each value to a pixel point and
 * joins the points with cubic segments. clearChart resets the shared state to an empty chart.
 */
package cn.com.torrovo.common.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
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
import unnamed.ContextColorUtils;
import unnamed.DimensionUtils;
import unnamed.NumberFormatUtilsKt;

/**
 * 基本走势图
 */
public class TrendLineChart extends View {
    // 画笔相关
    public Paint linePaint; // 曲线纸
    public Paint gridPaint; // 网格画笔
    public Paint fillPaint; // 填充画笔
    public Paint tertiaryPaint = null;
    /**
     * These stay null unless a color is given in XML; they are used only when the matching has
     * flag is true.
     */
    public Paint secondaryPaint = null; // 横线画笔
    /**
     * Holds Float objects in a raw list, hence the casts wherever values are read.
     */
    public List values = new ArrayList(); // 点数列表
    public List points; // 分析基点数据集
    public ArrayList data; // 缓存数据
    /**
     * The value range is widened by this fraction on each side so the curve does not touch the top
     * or bottom edge.
     */
    public float paddingRatio = 0.1f; // 缩放比例
    /**
     * With 4, the two inner lines at one third and two thirds of the height are drawn; the edge
     * lines are skipped.
     */
    public int gridCount = 4;//横线的条数
    public int pointCount = 0;//数据点数
    /**
     * Set after padding in setData; together with minValue it maps a value to a y pixel in
     * drawCurve.
     */
    public float maxValue = 0;//对应最上方值
    public float minValue = 0;//对应最下方值
    public int fillStartColor;//填充起始颜色
    public int fillEndColor;//填充结束颜色
    public int lineColor; // 曲线画笔颜色

    /**
     * Given in dp and converted to pixels in initPaints.
     */
    public float strokeWidth;  // 曲线画笔宽度
    public int secondaryLineColor;//横线颜色
    public boolean hasSecondaryLine;//是否绘制横线
    public int tertiaryLineColor;
    public boolean hasTertiaryLine;

    public boolean displayFull = false;

    public float baseValue = 0;//基准值

    /**
     * Resource ids for the flat-trend case, switched between night and day mode.
     */
    private int getRose0FillColor() {
        return AppInfo.isNightMode() ?R.color.c1f1e1e1e :R.color.c1fffffff;
    }

    private int getRose0LineColor() {
        return AppInfo.isNightMode()   ?R.color.c731e1e1e :R.color.c61ffffff;
    }

    public TrendLineChart(Context context) {
        this(context, null);
    }

    public TrendLineChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrendLineChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaints(context);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WeeklyTrendBesselChart);
        // If there is no array, the colors and width keep their zero defaults.
        if (a == null) {
            return;
        }
        lineColor = a.getColor(R.styleable.WeeklyTrendBesselChart_lineColor, getResources().getColor(R.color.cffffff));
        strokeWidth = a.getFloat(R.styleable.WeeklyTrendBesselChart_strokewidth, 0.75f);//默认是0.75
        // -1 marks the attribute as absent and decides below whether that guide line exists.
        secondaryLineColor = a.getColor(R.styleable.WeeklyTrendBesselChart_jingLineColor, -1);
        tertiaryLineColor = a.getColor(R.styleable.WeeklyTrendBesselChart_weiLineColor, -1);

        a.recycle();
        hasSecondaryLine = secondaryLineColor != -1;
        hasTertiaryLine = tertiaryLineColor != -1;
    }


    public final void initPaints(Context context) {
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(DimensionUtils.dpToPx(strokeWidth));

        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(ContextColorUtils.getColor(getContext(), R.attr.color_c1e1e1e_cebffffff));
        gridPaint.setStrokeWidth(DimensionUtils.dpToPx(0.5f));
        gridPaint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeWidth(0);

        if (hasSecondaryLine) {
            secondaryPaint = new Paint();
            secondaryPaint.setStyle(Paint.Style.STROKE);
            secondaryPaint.setColor(secondaryLineColor);
            secondaryPaint.setStrokeWidth(1);
        }

        if (hasTertiaryLine) {
            tertiaryPaint = new Paint();
            tertiaryPaint.setStyle(Paint.Style.STROKE);
            tertiaryPaint.setColor(tertiaryLineColor);
            tertiaryPaint.setStrokeWidth(1);
        }
    }

    public void setData(final ArrayList<String> data, final String baseValueStr) {
        // This is an identity check: passing the same list instance again is ignored even if its
        // contents changed, while a new list with equal contents is processed.
        if (data == this.data) {
            // The underlying data has not changed, do not update
            // the graph
            return;
        }

        this.data = data;
        baseValue = NumberFormatUtilsKt.parseFloatOrDefault(baseValueStr, 0.0f);
        // 解析数据, 计算最大值和最小值
        this.values = parseValues(data);
        // With fewer than two values, the extremes, point count and colors from the previous data
        // are kept.
        if (this.values.size() > 1) {
            this.maxValue = (float) Collections.max(this.values);
            this.minValue = (float) Collections.min(this.values);
            this.pointCount = this.values.size();

            // A rise from the first to the last value is green, a fall uses the down color, and an
            // equal value uses the neutral mode-dependent colors; the fill always fades to
            // transparent.
            if ((float)values.get(values.size()-1)>(float)values.get(0)){
                //升 绿色
                lineColor = getResources().getColor(R.color.c00c79c);
                fillStartColor = getResources().getColor(R.color.c1f00c79c);
                fillEndColor = getResources().getColor(R.color.transparent);
            }else if ((float)values.get(values.size()-1)<(float)values.get(0)){
                //降 红色
                lineColor = getResources().getColor(R.color.common_down_color);
                fillStartColor = getResources().getColor(R.color.c29e35728);
                fillEndColor = getResources().getColor(R.color.transparent);
            }else {
                //平
                lineColor = getResources().getColor(getRose0LineColor());
                fillStartColor = getResources().getColor(getRose0FillColor());
                fillEndColor = getResources().getColor(R.color.transparent);
            }
            linePaint.setColor(lineColor);

        }
        // 根据缩放比例判断最大值和最小值
        float range = this.maxValue - this.minValue;
        // Example: min 10 and max 20 give range 10, padded to 9..21. If all values are equal, say
        // 5, the range is 0 and the +/-1 below widens it to 4..6, keeping the divisor in drawCurve
        // non-zero.
        this.maxValue = this.maxValue + range * this.paddingRatio;
        this.minValue = this.minValue - range * this.paddingRatio;
        if (this.maxValue == this.minValue) {// 如果最大和最小值相等
            this.maxValue = this.maxValue + 1;
            this.minValue = this.minValue - 1;
        }

        invalidate();
    }

    public final ArrayList parseValues(ArrayList data) {
        ArrayList numValues = new ArrayList();
        // A null list or a single entry yields an empty list, so one value draws no curve;
        // unparsable strings become 0.
        if (data != null && data.size() > 1) {
            for (int i = 0; i < data.size(); i++) {
                String numStr = (String) data.get(i);
                numValues.add(NumberFormatUtilsKt.parseFloatOrDefault(numStr, 0.0f));
            }
        }
        return numValues;
    }

    /**
     * The data reference is kept, so passing the same list to setData after clearing is still
     * ignored by its identity check.
     */
    public void clearChart() {
        values.clear();
        points = null;
        maxValue = 0;
        minValue = 0;
        pointCount = 0;
        baseValue = 0;
        lineColor = getResources().getColor(R.color.cffffff);
        fillStartColor = getResources().getColor(R.color.cffffff);
        fillEndColor = getResources().getColor(R.color.transparent);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The grid is drawn first so the curve and fill appear on top of it.
        drawGrid(canvas);
        drawCurve(canvas);
    }



    public final void drawCurve(Canvas canvas) {
        if (pointCount > 1) {
            // Get base line points and draw

            points = new ArrayList();
            for (int i = 0; i < values.size(); i++) {
                Point p = new Point();
                // X uses integer division: width 1000 with 4 points gives steps of 333, so x = 0,
                // 333, 666, 999. Y is inverted: maxValue maps to 0 and minValue to the height, so
                // with range 9..21 and height 300 a value of 15 lands at y = 150.
                p.set(getWidth() / (pointCount - 1) * i, (int) (getHeight() * (1 - ((float) values.get(i) - minValue) / (maxValue - minValue))));

                points.add(p);
            }
            drawBezierCurve(canvas, points);

        }
    }

    public final void drawGrid(Canvas canvas) {
        if (hasSecondaryLine) {
            // Height 300 with gridCount 4 gives gap 100, so lines are drawn at y 100 and 200.
            float gap = getHeight() / (gridCount - 1);
            Path gridPath = new Path();
            float progress;
            for (int i = 0; i < gridCount; i++) {
                progress = i * gap;
                if (i != 0 && i != gridCount - 1) {
                    gridPath.moveTo(0, progress);
                    gridPath.lineTo(getWidth(), progress);
                    canvas.drawPath(gridPath, secondaryPaint);
                    gridPath.reset();
                }

            }
        }

    }

    public void setDisplayFull(boolean isFull) {
        displayFull = isFull;
    }

    /**
     * 画贝塞尔曲线
     */
    public final void drawBezierCurve(Canvas canvas, List points) {

        // These hold the last segment's points after the loop; its end point is needed to close
        // the fill area.
        Point[] actualPoints = new Point[3];
        Point point = new Point();
        Point control = new Point();

        Point control2 = new Point();
        for (int n = 0; n < 3; ++n) {
            actualPoints[n] = new Point();
        }

        Path mBezierPath = new Path();

        for (int i = 0; i < points.size() - 1; ++i) {
            Point pt = (Point) points.get(i);
            Point nextPt = (Point) points.get(i + 1);
            if (i == 0) {
                point.set(pt.x, pt.y);
                mBezierPath.moveTo(pt.x, pt.y);
            }
            // Both control points sit at the midpoint x, one at each end's y. This gives flat
            // tangents at every data point and keeps each segment within the y range of its two
            // ends.
            int middleX = (pt.x + nextPt.x) / 2;
            control.set(middleX, pt.y);
            control2.set(middleX, nextPt.y);
            actualPoints[0].set(control.x, control.y);
            actualPoints[1].set(control2.x, control2.y);
            actualPoints[2].set(nextPt.x, nextPt.y);
            mBezierPath.cubicTo(actualPoints[0].x, actualPoints[0].y, actualPoints[1].x, actualPoints[1].y, actualPoints[2].x, actualPoints[2].y);
        }

        // The line is stroked before the path is extended, so the closing edges added below are
        // not stroked.
        canvas.drawPath(mBezierPath, linePaint);

        // Drops to the bottom at the last x, runs back to the first x and closes, enclosing the
        // area under the curve.
        mBezierPath.lineTo(actualPoints[2].x, getHeight());
        mBezierPath.lineTo(point.x, getHeight());
        mBezierPath.close();

        // The gradient runs from the view's top to its bottom, not from the curve, and is rebuilt
        // on each draw for the current height.
        LinearGradient shader = new LinearGradient(0, 0, 0, getHeight(), fillStartColor, fillEndColor, Shader.TileMode.CLAMP);
        fillPaint.setShader(shader); // 设置填充
        canvas.drawPath(mBezierPath, fillPaint);
    }



}
