/*
 * Draws the lines of a nine-dot unlock pattern as the finger moves and reports the visited node
 * numbers when the finger lifts. Hit testing uses the shared GesturePoint list built by
 * GestureLockView. Lines go into an offscreen full-screen bitmap, and onDraw copies that bitmap to
 * the screen. On each move, the stored segments are replayed, then a new node is joined or a loose
 * line is drawn to the finger. Lifting or cancelling clears the pattern, the segments and all
 * highlights.
 */
package cn.com.torrovo.common.view.sudoku;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import cn.com.torrovo.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContextColorUtils;
import unnamed.DimensionUtils;
import unnamed.GesturePoint;

public class Drawl extends View {
    /**
     * Offscreen layer that all line drawing targets. It is sized to the whole screen, not to the
     * view.
     */
    public Bitmap bitmap;
    public Canvas canvas;
    public Paint paint = new Paint(Paint.DITHER_FLAG);
    public List<GesturePoint> nodes;
    /**
     * Node numbers in the order visited, for example "159" for a top-left to bottom-right
     * diagonal.
     */
    public StringBuilder pattern;
    /**
     * Joined node pairs. redraw replays them on each move so the loose line from the last frame
     * disappears.
     */
    public List<Pair<GesturePoint, GesturePoint>> segments;
    public GesturePoint lastNode;
    public PatternListener listener;
    public int downX;
    public int downY;

    public interface PatternListener {
        void onPatternComplete(String pattern);
    }

    public Drawl(Context context, List<GesturePoint> nodes, PatternListener listener) {
        super(context);
        bitmap = Bitmap.createBitmap(DimensionUtils.getScreenSize(context)[0], DimensionUtils.getScreenSize(context)[1], Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
        canvas.setBitmap(bitmap);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setColor(ContextColorUtils.getAttrColor(context, R.attr.color_gesture_lock_line));
        paint.setAntiAlias(true);
        this.nodes = nodes;
        this.segments = new ArrayList<>();
        this.listener = listener;
        pattern = new StringBuilder();
    }

    public final void redraw() {
        // CLEAR mode sets every pixel to transparent, whatever colour is passed.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (Pair<GesturePoint, GesturePoint> segment : segments) {
            canvas.drawLine(segment.first.getCenterX(), segment.first.getCenterY(), segment.second.getCenterX(), segment.second.getCenterY(), paint);
        }
    }

    public final GesturePoint findNodeAt(int x, int y) {
        for (GesturePoint node : nodes) {
            // Half-open bounds: a point on a node's right or bottom edge misses it. The first node
            // in list order wins, and null means no node.
            if (x >= node.getLeft() && x < node.getRight() && y >= node.getTop() && y < node.getBottom()) {
                return node;
            }
        }
        return null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    lastNode = findNodeAt(downX, downY);
                    if (lastNode != null) {
                        lastNode.setHighlighted(true);
                        pattern.append(lastNode.getNum());
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Erases the previous frame's line to the finger before drawing this one.
                    redraw();
                    GesturePoint currentNode = findNodeAt((int) event.getX(), (int) event.getY());
                    // The gesture has not reached any node yet, so there is nothing to draw.
                    if (lastNode == null && currentNode == null) {
                        break;
                    }
                    if (lastNode == null) {
                        lastNode = currentNode;
                        lastNode.setHighlighted(true);
                        pattern.append(lastNode.getNum());
                    }
                    // Joins only a node that is new and not yet lit. Returning to a visited node
                    // just draws the loose line.
                    if (currentNode != null && !lastNode.equals(currentNode) && !currentNode.isHighlighted()) {
                        // A free node halfway between the last and the current one joins the pattern first
                        GesturePoint interNode = findNodeAt((lastNode.getCenterX() + currentNode.getCenterX()) / 2, (lastNode.getCenterY() + currentNode.getCenterY()) / 2);
                        // With GestureLockView's layout, going from 1 straight to 3 lands the
                        // midpoint on node 2, so the pattern becomes "123". The midpoint between 1
                        // and 6 falls outside every node box, so nothing is inserted.
                        if (interNode != null && !interNode.isHighlighted()) {
                            canvas.drawLine(lastNode.getCenterX(), lastNode.getCenterY(), interNode.getCenterX(), interNode.getCenterY(), paint);
                            interNode.setHighlighted(true);
                            Pair<GesturePoint, GesturePoint> interSegment = new Pair<>(lastNode, interNode);
                            segments.add(interSegment);
                            lastNode = interNode;
                            pattern.append(lastNode.getNum());
                        }
                        canvas.drawLine(lastNode.getCenterX(), lastNode.getCenterY(), currentNode.getCenterX(), currentNode.getCenterY(), paint);
                        currentNode.setHighlighted(true);
                        Pair<GesturePoint, GesturePoint> segment = new Pair<>(lastNode, currentNode);
                        segments.add(segment);
                        lastNode = currentNode;
                        pattern.append(lastNode.getNum());
                    } else {
                        // Loose line to the finger. It is not stored, so the next move erases it.
                        canvas.drawLine(lastNode.getCenterX(), lastNode.getCenterY(), event.getX(), event.getY(), paint);
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only a real lift reports the pattern. A cancel discards it without a
                    // callback.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        listener.onPatternComplete(pattern.toString());
                    }

                    // Resets the pattern, segments, lines and highlights so the next gesture
                    // starts empty.
                    pattern = new StringBuilder();
                    segments.clear();

                    redraw();
                    for (GesturePoint node : nodes) {
                        node.setHighlighted(false);
                    }
                    invalidate();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true keeps MOVE and UP events coming after a DOWN, even when the DOWN missed
        // every node.
        return true;
    }
}
