/*
 * Base for chart drawing tools: it keeps a list of ChartPoint screen positions, turns touch events
 * into placing, dragging and moving those points, and paints them with handles and labels onto a
 * Canvas. While locked is false, onTouchDown adds a point, onTouchEvent drags it and onTouchUp
 * fixes it, locking the tool once the list holds getTotalPointCount() points; isMirrored() tools
 * instead append a point on every touch and lock on the first release. Once locked, onTouchDown
 * asks selectPoint what was hit and onTouchMove either moves that handle or shifts every point.
 * onDraw combines locked, editing and the subclass hooks (isFilled, isMirrored, drawExtra,
 * hitTestExtra) to choose what to draw. The Paint objects are shared fields that each getter
 * re-styles from style before returning them.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import cn.com.torrovo.common.view.kchart.toolbar.DrawToolsConfig;

import com.example.myapplication.R;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class AbstractDrawTool {

    /**
     * Value label rectangle from the latest drawValueLabel call; drawCrosshair ends its horizontal
     * guide at this rectangle's left edge, or at the bounds' right edge while it is still null.
     */
    public RectF labelRect;
    /**
     * Scratch state for drawCurve: the previous point's coordinates, used as the control point of
     * the next quadratic segment.
     */
    public float lastX;
    public float lastY;
    /**
     * False while points are still being placed; onTouchUp sets it once the drawing is complete,
     * after which touches select and move points and onDraw uses its locked drawing branches.
     */
    public boolean locked;
    /** The price decimals a tool shows until the chart gives it the symbol's digits. */
    public final int defaultDecimalPlaces = 2;
    public int decimalPlaces = defaultDecimalPlaces;
    /** True for a tool rebuilt from a stored drawing rather than drawn in this session. */
    public boolean isLoaded;
    /**
     * Point whose crosshair onDraw shows in editing mode; createPendingPoint sets it to the new
     * point, and selectPoint sets it to the handle that was hit or to null on a miss.
     */
    public ChartPoint selectedPoint;
    /**
     * Point being placed: onTouchEvent and onTouchUp move it to the finger, and drawLine adds a
     * segment to it.
     */
    public ChartPoint currentPoint;
    public DrawLineData style;

    public ArrayList<ChartPoint> points = new ArrayList<>();
    public final Paint linePaint = new Paint();
    public final Paint guidePaint = new Paint();
    /**
     * Set by selectPoint when a press hits the drawing as a whole rather than one handle;
     * onTouchMove then shifts every point.
     */
    public boolean touched;

    /**
     * Label box corner radius and inner padding, in pixels.
     */
    public float cornerRadius = DimensionUtils.dpToPx(4f);
    public float labelPadding = DimensionUtils.dpToPx(3f);
    public float gap = DimensionUtils.dpToPx(6f);
    public boolean labelVisible = true;

    public final Paint circlePaint = new Paint();
    public final TextPaint axisTextPaint = new TextPaint();
    public final TextPaint labelTextPaint = new TextPaint();
    public boolean editing;


    public final Paint fillPaint = new Paint();
    public final Path linePath = new Path();
    public final Path curvePath = new Path();
    /**
     * onTouchEvent and onTouchUp do nothing while this is false; onTouchDown sets it for an
     * unlocked tool.
     */
    public boolean touchEnabled = true;
    public final Path helperPath = new Path();

    // 当前选中点的索引
    public int selectedIndex = -1;

    /**
     * Fill colour of point handles in drawPointCircle; setDarkMode switches it between two colour
     * resources.
     */
    public int textColor = ContextCompat.getColor(AppContext.get(), R.color.cFF1E1E1E);

    public final int getPadding() {
        return padding;
    }

    /**
     * Touch tolerance for hitTest and selectPoint, 12dp converted to pixels and passed to
     * GeometryUtils.isPointNear.
     */
    public final int padding = DimensionUtils.dp2px(12.0f);

    public AbstractDrawTool() {
        DrawLineData drawLineData = this.style;
        if (drawLineData != null) {
            linePaint.setColor(drawLineData.getColor());
            linePaint.setAntiAlias(true);
            linePaint.setStrokeWidth(drawLineData.getLineWidth());
            linePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setColor(drawLineData.getColor());
            circlePaint.setAntiAlias(true);
            circlePaint.setStrokeWidth(drawLineData.getLineWidth());
            Paint.Style fillStyle = Paint.Style.FILL;
            circlePaint.setStyle(fillStyle);
            fillPaint.setColor(drawLineData.getFillColor());
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(fillStyle);
        }
    }

    public boolean isRoundCap() {
        return false;
    }

    public abstract int getTotalPointCount();

    public final boolean isLabelVisible() {
        return this.labelVisible;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final void setDarkMode(boolean dark) {
        textColor = ContextCompat.getColor(AppContext.get(), dark ? R.color.cEBFFFFFF : R.color.cFF1E1E1E);
    }

    public final void setStyle(DrawLineData drawLineData) {
        this.style = drawLineData;
    }

    public final void setPoints(ArrayList<ChartPoint> points) {
        this.points = points;
    }


    public void onPointClick(int index, float x, float y) {

    }

    public void onPointsSet(int index) {

    }

    public boolean isMirrored() {
        return false;
    }

    /**
     * Re-applies colour, width and a freshly built dash from the style's line style on every call,
     * so a changed style takes effect on the next draw; with no style the paint is returned as
     * last set.
     */
    public final Paint getLinePaint() {
        DrawLineData drawLineData = this.style;
        if (drawLineData != null) {
            linePaint.setColor(drawLineData.getColor());
            linePaint.setStrokeWidth(drawLineData.getLineWidth());
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setAntiAlias(true);
            linePaint.setPathEffect(new DashPathEffect(LineStyles.Companion.fromValue(drawLineData.getLineStyle()).getDash(), 0.0f));
        }
        return this.linePaint;
    }

    public final ArrayList<ChartPoint> getPoints() {
        return this.points;
    }

    public final DrawLineData getStyle() {
        return this.style;
    }

    public final int getDecimalPlaces() {
        return this.decimalPlaces;
    }

    public final void setDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    public boolean isFilled() {
        return false;
    }

    public void drawExtra(Canvas canvas, RectF rectF) {

    }

    public boolean hitTestExtra(float x, float y, RectF rectF) {

        return false;
    }

    /**
     * Crosshair and labels are drawn outside the save/clipRect/restore pair, so they may extend
     * beyond canvasBounds while lines and handles stay clipped to it.
     */
    public final void onDraw(Canvas canvas, RectF labelRect, RectF canvasBounds) {
        if (canvas != null) {
            if (editing) {
                ChartPoint chartPoint = this.selectedPoint;
                if (chartPoint != null) {
                    drawCrosshair(chartPoint, canvas, labelRect);
                }
            }
            canvas.save();
            canvas.clipRect(canvasBounds);
            new StringBuilder("==").append(this.getClass().getName()).append("===").append(isEditingMode());
            // Locked: isFilled() tools draw the polyline, isMirrored() tools the smoothed curve,
            // and any other tool draws only through drawExtra. Unlocked: curve for isMirrored(),
            // polyline otherwise.
            if (locked) {
                if (isFilled()) {
                    drawLine(canvas);
                } else if (isMirrored()) {
                    drawCurve(canvas);
                } else {
                    drawExtra(canvas, labelRect);
                }
            } else {
                if (isMirrored()) {
                    drawCurve(canvas);
                } else {
                    drawLine(canvas);
                }
            }
            // Handles for isMirrored() tools go on the two end points only; other tools get one
            // per point.
            if (editing) {
                if (isMirrored()) {
                    drawEndpoints(canvas);
                } else {
                    drawPoints(canvas);
                }
            }
            canvas.restore();
            if (editing) {
                drawLabels(canvas, labelRect);
            }
        }
    }

    public final void setPointPosition(float x, float y, ChartPoint point) {
        point.setX(x);
        point.setY(y);
    }

    /**
     * Stops at the first point within padding of (x, y) or the first hitTestExtra success; since
     * hitTestExtra is asked inside the loop, an empty point list returns false.
     */
    public boolean hitTest(float x, float y, RectF rect) {
        Iterator iterator = this.points.iterator();
        while (iterator.hasNext()) {
            ChartPoint chartPoint = (ChartPoint) iterator.next();
            if (GeometryUtils.isPointNear(x, y, chartPoint.getX(), chartPoint.getY(), (float) padding) || hitTestExtra(x, y, rect)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only while the list is short of getTotalPointCount() is a new point made and stored in both
     * currentPoint and selectedPoint; otherwise both keep their old values. Callers add it to
     * points themselves.
     */
    public final void createPendingPoint() {
        if (points.size() < getTotalPointCount()) {
            selectedPoint = currentPoint = new ChartPoint();
        }
    }

    /**
     * Move handler: an unlocked isMirrored() tool appends currentPoint at (x, y) on every call,
     * any other unlocked tool drags currentPoint, and a locked tool delegates to onTouchMove.
     */
    public final boolean onTouchEvent(float x, float y, float distanceX, float distanceY) {
        if (!this.touchEnabled) {
            return false;
        }
        if (!locked) {
            if (isMirrored()) {
                createPendingPoint();
                ChartPoint point = this.currentPoint;
                if (point != null) {
                    setPointPosition(x, y, point);
                }
                if (point != null) {
                    points.add(point);
                }
                return true;
            } else {
                ChartPoint chartPoint = this.currentPoint;
                if (chartPoint != null) {
                    setPointPosition(x, y, chartPoint);
                }
            }
        } else {
            return onTouchMove(x, y, distanceX, distanceY);
        }
        return true;
    }

    /**
     * Acts only in editing mode with a non-null, unlocked style. A selected handle jumps to (x,
     * y), onPointClick is told and true is returned; otherwise, if touched, each point is offset
     * by minus the distances, so distanceX = 5 moves every x by -5, and false is returned.
     */
    public final boolean onTouchMove(float x, float y, float distanceX, float distanceY) {
        if (isEditingMode()) {
            DrawLineData drawLineData = this.style;
            if (drawLineData != null && !drawLineData.getLocked()) {
                int selected = this.selectedIndex;
                if (selected != -1) {
                    setPointPosition(x, y, points.get(selected));
                    onPointClick(this.selectedIndex, x, y);
                    return true;
                }
                if (touched) {
                    Iterator iterator = this.points.iterator();
                    while (iterator.hasNext()) {
                        ChartPoint point = (ChartPoint) iterator.next();
                        point.setX(point.getX() + -distanceX);
                        point.setY(point.getY() + -distanceY);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Unlocked: re-enables touch, lets createPendingPoint make the next point and adds
     * currentPoint at the press position. Locked: nothing is placed; selectPoint decides whether a
     * handle, the whole drawing or nothing was hit.
     */
    public final void onTouchDown(float x, float y, RectF rect) {
        if (!locked) {
            touchEnabled = true;
            if (isMirrored()) {
                createPendingPoint();
                ChartPoint point = this.currentPoint;
                if (point != null) {
                    setPointPosition(x, y, point);
                }
                if (point != null) {
                    points.add(point);
                }
            } else {
                createPendingPoint();
                ChartPoint point = this.currentPoint;
                if (point != null) {
                    setPointPosition(x, y, point);
                }
                if (point != null) {
                    points.add(point);
                }
            }
        } else {
            selectPoint(x, y, rect);
        }
    }

    /**
     * Release handler for an unlocked tool; a locked tool ignores it.
     */
    public final void onTouchUp(float x, float y) {
        if (!touchEnabled) {
            return;
        }
        if (!locked) {
            if (isMirrored()) {
                createPendingPoint();
                ChartPoint point = this.currentPoint;
                if (point != null) {
                    setPointPosition(x, y, point);
                }
                if (point != null) {
                    points.add(point);
                }
                // An isMirrored() tool is complete after its first release, whatever its point
                // count.
                locked = true;
                return;
            }

            ChartPoint chartPoint = this.currentPoint;
            if (chartPoint != null) {
                setPointPosition(x, y, chartPoint);
            }
            // onPointsSet gets the list position of currentPoint, or -1 when it is not in the
            // list.
            int indexOfPoint = points.indexOf(chartPoint);
            onPointsSet(indexOfPoint);
            int size = points.size();
            int totalPointCount = getTotalPointCount();
            StringBuilder sb = new StringBuilder();
            sb.append("size:");
            sb.append(size);
            sb.append(", setTotalPointCount:");
            sb.append(totalPointCount);
            sb.append(", this:");
            sb.append(this);
            // With getTotalPointCount() = 2: the first press and release leave one point and the
            // tool unlocked; the second press adds the second point and its release locks the
            // tool.
            if (points.size() == getTotalPointCount()) {
                locked = true;
            }
        }
    }

    public final boolean isEmpty2() {
        return points.isEmpty();
    }

    public final boolean isEditingMode() {
        return editing;
    }

    public boolean canDrag() {
        return false;
    }

    public final Path getHelperPath() {
        return this.helperPath;
    }


    public final Paint getTextPaint() {
        DrawLineData drawLineData = this.style;
        if (drawLineData != null) {
            axisTextPaint.setColor(drawLineData.getColor());
            axisTextPaint.setAntiAlias(true);
            axisTextPaint.setTextSize(DimensionUtils.dpToPx(12f));
        }
        return this.axisTextPaint;
    }

    /**
     * Dashed hairline in the style colour for the crosshair; the dash always comes from
     * LineStyles.LineStyle2, not from the tool's own line style.
     */
    public final Paint getGuidePaint() {
        DrawLineData drawLineData = this.style;
        if (drawLineData != null) {
            guidePaint.setColor(drawLineData.getColor());
            guidePaint.setStrokeWidth(DrawToolsConfig.getHairlineWidth());
            guidePaint.setStyle(Paint.Style.STROKE);
            guidePaint.setAntiAlias(true);
            guidePaint.setPathEffect(new DashPathEffect(LineStyles.LineStyle2.getDash(), 0.0f));
        }
        return this.guidePaint;
    }

    public final Paint getFillPaint() {
        DrawLineData drawLineData = this.style;
        if (drawLineData != null) {
            if (drawLineData.getFillColor() != 0) {
                fillPaint.setColor(drawLineData.getFillColor());
            } else {
                fillPaint.setColor(GeometryUtils.adjustAlpha(drawLineData.getFillColor(), 0));
            }
            fillPaint.setStyle(Paint.Style.FILL);
        }
        return this.fillPaint;
    }

    public final int getPointCount() {
        return points.size();
    }

    /**
     * Decides what a press on a locked tool hit, for onTouchMove to act on.
     */
    public final void selectPoint(float x, float y, RectF rectF) {
        if (isMirrored()) {
            // isMirrored() tools have no single handle: selectedIndex stays -1 and touched ends
            // true only if some point is within padding, since each miss resets it and the first
            // hit breaks out; an empty list leaves touched as it was.
            this.selectedIndex = -1;
            for (ChartPoint point : this.points) {
                if (GeometryUtils.isPointNear(x, y, point.getX(), point.getY(), (float) padding)) {
                    touched = true;
                    break;
                }
                touched = false;
            }
        } else {
            // The first point within padding, in list order, becomes the selected handle; on a
            // miss the selection is cleared and touched records whether hitTestExtra accepted the
            // press.
            int index = 0;
            for (ChartPoint point : this.points) {
                if (GeometryUtils.isPointNear(x, y, point.getX(), point.getY(), (float) padding)) {
                    selectedIndex = index;
                    selectedPoint = point;
                    return;
                }
                index++;
            }
            this.selectedIndex = -1;
            this.selectedPoint = null;
            if (hitTestExtra(x, y, rectF)) {
                touched = true;
            } else {
                touched = false;
            }
        }
    }

    /**
     * Smooths the points with quadratic segments: each point is a control point and each segment
     * ends halfway to the next point. For (0,0), (10,0), (10,10): moveTo(0,0), quadTo(0,0, 5,0),
     * quadTo(10,0, 10,5), so the path stops at the midpoint of the last step.
     */
    public final void drawCurve(Canvas canvas) {
        canvas.save();
        if (this.points.size() > 0) {
            curvePath.reset();
            if (isRoundCap()) {
                linePaint.setStrokeCap(Paint.Cap.ROUND);
            }
            int index = 0;
            for (ChartPoint point : this.points) {
                if (index == 0) {
                    lastX = point.getX();
                    lastY = point.getY();
                    curvePath.moveTo(point.getX(), point.getY());
                } else {
                    float midX = (lastX + point.getX()) / 2.0f;
                    float midY = (lastY + point.getY()) / 2.0f;
                    Path path = curvePath;
                    path.quadTo(lastX, lastY, midX, midY);
                    lastX = point.getX();
                    lastY = point.getY();
                }
                index++;
            }
        }
        canvas.drawPath(this.curvePath, getLinePaint());
        canvas.restore();
    }

    /**
     * Handles only on the first and last points, and none until there are at least two.
     */
    public final void drawEndpoints(Canvas canvas) {
        if (points.size() > 1) {
            drawPointCircle(points.get(0), canvas);
            drawPointCircle(points.get(points.size() - 1), canvas);
        }
    }

    public final void drawPoints(Canvas canvas) {
        Iterator<ChartPoint> iterator = points.iterator();
        while (iterator.hasNext()) {
            drawPointCircle(iterator.next(), canvas);
        }
    }

    /**
     * Each handle is a filled disc in textColor overdrawn with a 1.5dp ring in the style colour,
     * both at ChartConfig.getPointRadius(); without a style nothing is drawn. circlePaint is left
     * in stroke style.
     */
    public final void drawPointCircle(ChartPoint point, Canvas canvas) {
        DrawLineData drawLineData = this.style;
        if (drawLineData != null) {
            circlePaint.setStyle(Paint.Style.FILL);
            circlePaint.setColor(textColor);
            float radius = ChartConfig.getPointRadius();
            canvas.drawCircle(point.getX(), point.getY(), radius, circlePaint);
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setColor(drawLineData.getColor());
            circlePaint.setStrokeWidth(DimensionUtils.dpToPx(1.5f));
            canvas.drawCircle(point.getX(), point.getY(), radius, circlePaint);
        }
    }

    public final void setEditing(boolean editing) {
        this.editing = editing;
    }

    /**
     * Straight polyline through the points in order, plus a segment to currentPoint when it is
     * set; an empty list draws nothing.
     */
    public final void drawLine(Canvas canvas) {

        if (this.points.size() > 0) {
            linePath.reset();
            int index = 0;
            for (ChartPoint point : this.points) {
                if (index == 0) {
                    linePath.moveTo(point.getX(), point.getY());
                } else {
                    linePath.lineTo(point.getX(), point.getY());
                }
                index++;
            }
            ChartPoint chartPoint = this.currentPoint;
            if (chartPoint != null) {
                linePath.lineTo(chartPoint.getX(), chartPoint.getY());
            }
            canvas.drawPath(this.linePath, getLinePaint());
        }
    }

    /**
     * Dashed guides through the point: horizontally from the bounds' left edge to the value label
     * (see labelRect), vertically across the full height.
     */
    public final void drawCrosshair(ChartPoint chartPoint, Canvas canvas, RectF rectF) {
        Path path = new Path();
        path.moveTo(rectF.left, chartPoint.getY());
        RectF rect = this.labelRect;
        float rectLeft = rect != null ? rect.left : rectF.right;
        path.lineTo(rectLeft, chartPoint.getY());
        canvas.drawPath(path, getGuidePaint());
        Path verticalPath = new Path();
        verticalPath.moveTo(chartPoint.getX(), rectF.top);
        verticalPath.lineTo(chartPoint.getX(), rectF.bottom);
        canvas.drawPath(verticalPath, getGuidePaint());
    }

    /**
     * isMirrored() tools label only their first and last points; other tools label every point.
     */
    public final void drawLabels(Canvas canvas, RectF rectF) {
        if (isMirrored()) {
            drawValueLabel(ListUtils.firstOf(points), canvas, rectF);
            drawValueLabel(ListUtils.last(points), canvas, rectF);
        } else {
            Iterator iterator = this.points.iterator();
            while (iterator.hasNext()) {
                drawValueLabel((ChartPoint) iterator.next(), canvas, rectF);
            }
        }
    }

    /**
     * Draws two grey boxes per point: its time below the bottom edge of rectF, and its value
     * against the right edge at the point's height.
     */
    public final void drawValueLabel(ChartPoint chartPoint, Canvas canvas, RectF rectF) {
        String className = this.getClass().getName();
        new StringBuilder("==point===").append(className);
        String time = chartPoint.getTime();
        String timeText = DateFormatUtil.format(
                NumberUtil.toLongOrDefault(time == null ? "0" : time, 0L), "dd/MM HH:mm");
        Rect rect = measureText(timeText, getLabelTextPaint());
        // x is the time box's right edge, centring the box on the point, then clamped between the
        // box width plus padding and rectF.width(). Example: width 60, padding 3, point x 10 gives
        // 43, raised to 66, so the box starts at 0.
        float x = chartPoint.getX() + (rect.width() / 2f) + labelPadding;
        if (x > rectF.width()) {
            x = rectF.width();
        }
        if (x < rect.width() + labelPadding * 2) {
            x = rect.width() + labelPadding * 2;
        }
        float left = x;
        float bottom = rectF.bottom;
        // The box's top is rectF.bottom, so it sits just under the given bounds.
        RectF timeRect = new RectF(left - rect.width() - labelPadding * 2, bottom, left, rect.height() + bottom + labelPadding * 2);
        canvas.drawRoundRect(timeRect, cornerRadius, cornerRadius, getGreyPaint());
        canvas.drawText(timeText, timeRect.left + labelPadding, timeRect.bottom - labelPadding - ChartConfig.getLabelBottomOffset(),
                getLabelTextPaint());
        String valueText = NumberUtil.format(chartPoint.getValue(), decimalPlaces, true);
        Rect valueBounds = measureText(valueText, getLabelTextPaint());
        // y is the value box's top, centring it on the point, then clamped so the box stays
        // between rectF.top and rectF.bottom. Example: height 20, padding 3, point y 5, top 0
        // gives -8, raised to 0.
        float y = chartPoint.getY() - valueBounds.height() / 2.0F - labelPadding;
        if (y < rectF.top) {
            y = rectF.top;
        }
        if (y > rectF.bottom - valueBounds.height() - labelPadding * 2) {
            y = rectF.bottom - valueBounds.height() - labelPadding * 2;
        }
        RectF valueRect = new RectF(rectF.right - valueBounds.width() - labelPadding * 2, y, rectF.right, y + valueBounds.height() + labelPadding * 2);
        // The stored rectangle is what drawCrosshair reads; with several labelled points the last
        // one drawn wins.
        labelRect = valueRect;
        canvas.drawRoundRect(valueRect, cornerRadius, cornerRadius, getGreyPaint());
        canvas.drawText(valueText, valueRect.left + labelPadding, valueRect.bottom - labelPadding, getLabelTextPaint());
    }

    /**
     * Shared background for both label boxes.
     */
    public final Paint getGreyPaint() {
        greyPaint.setColor(Color.GRAY);
        greyPaint.setAntiAlias(true);
        return this.greyPaint;
    }

    public final TextPaint getLabelTextPaint() {

        labelTextPaint.setColor(Color.WHITE);
        labelTextPaint.setTextSize(DimensionUtils.dpToPx(12f));
        labelTextPaint.setAntiAlias(true);
        return this.labelTextPaint;
    }

    public final void setLabelVisible(boolean labelVisible) {
        this.labelVisible = labelVisible;
    }

    /**
     * The formatter is built from decimalPlaces on first use and kept, so a later setDecimalPlaces
     * does not change it unless setFormatter replaces it.
     */
    public final String formatValue(float value) {
        if (this.formatter == null) {
            this.setFormatter(new DecimalFormatter(decimalPlaces));
        }
        ChartValueFormatter valueFormatter = this.formatter;
        return valueFormatter != null ? valueFormatter.format(value) : null;
    }

    public final void setFormatter(ChartValueFormatter valueFormatter) {
        this.formatter = valueFormatter;
    }

    public ChartValueFormatter formatter;

    public final Paint greyPaint = new Paint();

    /**
     * Returns the text's bounds in a new Rect; drawValueLabel sizes its boxes from its width() and
     * height().
     */
    public final Rect measureText(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    public final boolean isLocked() {
        return locked;
    }
}
