/*
 * Draws the connecting lines of a dot-pattern gesture into an offscreen bitmap and reports the
 * visited dot ids when the finger lifts. It reads the hit boxes of the GestureDot list it is
 * given, which GestureLockView fills and shares with it. It marks dots as they are joined so that
 * none is entered twice. Each move wipes the bitmap, redraws the committed segments, then either
 * adds new segments or draws a temporary line from the last dot to the finger. onDraw only copies
 * the bitmap to the screen after invalidate(). Lifting the finger hands the id string to the
 * listener and resets the segments, the pattern and every mark.
 */
package cn.com.obmerel.common.view.sudoku;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import cn.com.obmerel.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.GestureDot;
import unnamed.DimensionUtils;

public class Drawl extends View {

    /**
     * Offscreen image that every line is drawn into through the canvas field; it is sized from the
     * first two entries of DimensionUtils.getScreenSize and allocated once, in the constructor.
     */
    public Bitmap bitmap;
    public Canvas canvas;
    public Paint paint;
    public int startX;
    public int startY;
    /**
     * Last dot joined in the current gesture, or null before the first dot is reached; ACTION_DOWN
     * overwrites it, so a value left from the previous gesture is not reused.
     */
    public GestureDot currentPoint;
    public List points;
    public OnPatternCompleteListener listener;
    public StringBuilder pattern;
    /**
     * Holds committed lines as Pair<GestureDot, GestureDot> entries in joining order; temporary
     * finger lines are never stored here, which is why they vanish on the next redraw.
     */
    public List segments; // 线段集合

    public interface OnPatternCompleteListener {
        void onComplete(String pattern);
    }

    public Drawl(Context context, List points, OnPatternCompleteListener listener) {
        super(context);
        paint = new Paint(Paint.DITHER_FLAG);
        bitmap = Bitmap.createBitmap(DimensionUtils.getScreenSize(context)[0], DimensionUtils.getScreenSize(context)[1], Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
        canvas.setBitmap(bitmap);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(context.getColor(R.color.c3eadff));
        paint.setAntiAlias(true);
        this.points = points;
        segments = new ArrayList();// 初始化线段集合
        this.listener = listener;
        pattern = new StringBuilder();
    }

    // 画已经画过的直线
    public final void redrawSegments() {
        // This wipe is what removes the temporary finger line of the previous move; only the
        // stored segments drawn below come back.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR); // 清空画布，保持背景透明


        // 遍历线段集合，重新绘制已经画过的直线
        for (Object obj : segments) {
            // The cast is unchecked because the list is raw; only onTouchEvent adds to it, and it
            // always adds Pair entries.
            Pair<GestureDot, GestureDot> segment = (Pair<GestureDot, GestureDot>) obj;
            canvas.drawLine(
                    segment.first.getCenterX(), segment.first.getCenterY(),
                    segment.second.getCenterX(), segment.second.getCenterY(),
                    paint
            );
        }
    }

    /**
     * Linear scan with half-open bounds: left and top are inclusive, right and bottom exclusive.
     * The first dot whose box holds the point wins, and null means the point lies between dots.
     */
    public final GestureDot findPointAt(int x, int y) {
        for (Object obj : points) {
            GestureDot point = (GestureDot) obj;
            if (x >= point.getLeft() && x < point.getRight()) {
                if (y >= point.getTop() && y < point.getBottom()) {
                    return point;
                }
            }
        }
        return null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Only copies the bitmap; the invalidate() calls in onTouchEvent schedule this after each
        // change.
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try{
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = (int) event.getX();
                    startY = (int) event.getY();
                    // A down outside every dot leaves currentPoint null; the first dot touched
                    // during ACTION_MOVE then becomes the start.
                    currentPoint = findPointAt(startX, startY);
                    if (currentPoint != null) {
                        currentPoint.setMarked(true);
                        pattern.append(currentPoint.getId());
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    redrawSegments();
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    GestureDot pointAt = findPointAt(x, y);
                    // The finger is still outside every dot and there is no start yet, so nothing
                    // new is drawn and the event is consumed.
                    if (currentPoint == null && pointAt == null) {
                        return true;
                    } else if (currentPoint == null) {
                        currentPoint = pointAt;
                        currentPoint.setMarked(true);
                        pattern.append(currentPoint.getId());
                    }
                    // Still on the current dot, between dots, or over a dot already joined: only a
                    // temporary line to the raw finger position is drawn, and the next move erases
                    // it.
                    if (pointAt == null || currentPoint.equals(pointAt) || pointAt.isMarked()) {
                        canvas.drawLine(currentPoint.getCenterX(), currentPoint.getCenterY(), event.getX(), event.getY(), paint);
                    } else {
                        // 判断是否可以去到后一个点
                        int xCenter = (currentPoint.getCenterX() + pointAt.getCenterX()) / 2;
                        int yCenter = (currentPoint.getCenterY() + pointAt.getCenterY()) / 2;
                        // Joining two dots that have an unjoined dot midway between them takes
                        // that dot first. For dots centred at x 180 and 900 on the same row, the
                        // midpoint 540 falls inside a middle dot spanning 480 to 600, so two
                        // segments are added and its id enters the pattern before the target's.
                        GestureDot centerPoint = findPointAt(xCenter, yCenter);
                        if (centerPoint != null && !centerPoint.isMarked()) {
                            canvas.drawLine(currentPoint.getCenterX(), currentPoint.getCenterY(), centerPoint.getCenterX(), centerPoint.getCenterY(), paint);
                            centerPoint.setMarked(true);
                            Pair<GestureDot, GestureDot> segment = new Pair<>(currentPoint, centerPoint);
                            segments.add(segment);
                            currentPoint = centerPoint;
                            pattern.append(currentPoint.getId());
                        }
                        // Whether or not a middle dot was added, the target is then joined from
                        // whichever dot is now current, and it becomes the new current dot.
                        canvas.drawLine(currentPoint.getCenterX(), currentPoint.getCenterY(), pointAt.getCenterX(), pointAt.getCenterY(), paint);
                        pointAt.setMarked(true);
                        Pair<GestureDot, GestureDot> segment = new Pair<>(currentPoint, pointAt);
                        segments.add(segment);
                        currentPoint = pointAt;
                        pattern.append(currentPoint.getId());
                    }
                    invalidate();
                    break;

                case MotionEvent.ACTION_UP:
                    // The pattern is the ids concatenated in joining order with no separator; the
                    // reset below runs only after the listener returns.
                    listener.onComplete(pattern.toString());
                    pattern = new StringBuilder();
                    segments.clear();
                    redrawSegments();
                    // Unmarking every dot lets the next gesture pass through them again.
                    for (Object obj : points) {
                        GestureDot point = (GestureDot) obj;
                        point.setMarked(false);
                    }
                    invalidate();
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Returning true for every action keeps this view receiving the rest of the gesture after
        // ACTION_DOWN, even when the down missed all dots.
        return true;
    }

}
