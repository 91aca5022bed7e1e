/*
 * Builds a square grid of dot image views with dotsPerSide dots on each side. The cell size is the
 * first entry of DimensionUtils.getScreenSize divided by dotsPerSide. For each dot it records a
 * GestureDot hit box in a list it shares with a Drawl that draws the lines. Each dot view is laid
 * out as a 2 × dotRadius square centred in its hit box. setParentView adds the Drawl first and
 * this group second to the given parent, both square with that side.
 */
package cn.com.obmerel.common.view.sudoku;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.obmerel.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.GestureDot;
import unnamed.DimensionUtils;

public class GestureLockView extends ViewGroup {

    public int cellSize;                   // 小格的边长
    public int dotRadius = 10;                 // 各点的半径
    public int[] screenSize;                   // 屏幕尺寸
    public List points; // 点的坐标集合
    public int dotsPerSide = 3;          // 每边点的数量
    public Drawl drawView;
    public Context context;

    public GestureLockView(Context context, Drawl.OnPatternCompleteListener listener) {
        super(context);
        screenSize = DimensionUtils.getScreenSize(context);
        // With a 1080 px first entry and 3 dots per side, each cell is 360 px.
        cellSize = screenSize[0] / dotsPerSide;
        points = new ArrayList<>();
        this.context = context;
        // The list is filled before the Drawl receives it, and both hold the same GestureDot
        // objects.
        initDots();
        drawView = new Drawl(context, points, listener);
    }

    public final void initDots() {
        for (int i = 0; i < dotsPerSide * dotsPerSide; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.draw_shape_oval_c3eadff_s6);
            addView(imageView);
            int x = i % dotsPerSide;
            int y = i / dotsPerSide;
            // The hit box is inset by a third of the cell on every side, which is 120 px for a 360
            // px cell; for i = 4, the centre cell, left and top are 480 and right and bottom are
            // 600.
            int left = x * cellSize + (cellSize / dotsPerSide);
            int top = y * cellSize + (cellSize / dotsPerSide);
            int right = x * cellSize + cellSize - (cellSize / dotsPerSide);
            int bottom = y * cellSize + cellSize - (cellSize / dotsPerSide);
            // Arguments go in left, right, top, bottom order; the last value is i + 1, counting
            // from 1 row by row.
            GestureDot point = new GestureDot(left, right, top, bottom, imageView, i+1);
            points.add(point);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / dotsPerSide;
            int col = i % dotsPerSide;
            View childView = getChildAt(i);
            // Child i and point i match because initDots adds both in the same order; the layout
            // bounds passed in are not used.
            GestureDot point = (GestureDot) points.get(i);
            int x1 = (point.getLeft() + point.getRight()) / 2;
            int y1 = (point.getTop() + point.getBottom()) / 2;
            // For the 480 to 600 box the centre is 540, so with dotRadius 10 the view spans 530 to
            // 550 on each axis.
            childView.layout(x1 - dotRadius, y1 - dotRadius, x1 + dotRadius, y1 + dotRadius);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // Children get the parent's specs unchanged; onLayout sets their bounds directly, not
            // from these measurements.
            childView.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    public void setParentView(ViewGroup view) {
        // Both views get the same square size, whose side is the first screen-size entry.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenSize[0], screenSize[0]);
        setLayoutParams(layoutParams);
        drawView.setLayoutParams(layoutParams);
        view.addView(drawView);
        view.addView(GestureLockView.this);
    }
}
