/*
 * Lays out a 3×3 grid of small rounded dot views and creates the Drawl that draws and detects the
 * pattern over them. The constructor sizes the cells from the screen width. createDots then adds
 * one dot view and one GesturePoint per cell, in matching order. That GesturePoint list is the one
 * Drawl hit-tests against. setParentView must be called afterwards to give both views the same
 * square size and add them to a parent.
 */
package cn.com.torrovo.common.view.sudoku;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.com.torrovo.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfo;
import unnamed.DimensionUtils;
import unnamed.GesturePoint;
import unnamed.Logger8;

public class GestureLockView extends ViewGroup {
    public int gridSize = 3;
    public int[] screenSize;
    public int cellSize;
    public int dotRadius = 10;
    public List<GesturePoint> nodes;
    public Drawl patternView;
    public Context context;

    public GestureLockView(Context context, Drawl.PatternListener patternListener) {
        super(context);
        this.screenSize = DimensionUtils.getScreenSize(context);
        // Screen width is scaled down by whole multiples of 650 and split into three columns
        int temp = screenSize[0] / 650;
        if (temp < 1) {
            temp = 1;
        }
        this.cellSize = screenSize[0] / temp / gridSize;
        this.nodes = new ArrayList<>();
        this.context = context;
        createDots();
        patternView = new Drawl(context, nodes, patternListener);
    }

    public final void createDots() {
        // Index d maps to column d % 3, row d / 3 and number d + 1. Each node's hit box is the
        // middle third of its cell. With a cell of 360, column 1 spans 480 to 600, centred at 540.
        for (int d = 0; d < 9; d++) {
            ImageView dot = new ImageView(context);
            // The dot colour is chosen once, at creation, from the night-mode flag.
            dot.setBackgroundColor(ContextCompat.getColor(context, AppInfo.isNightMode() ? R.color.c1e1e1e : R.color.cebffffff));
            dot.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DimensionUtils.dp2px(10));
                }
            });
            dot.setClipToOutline(true);
            addView(dot);
            GesturePoint node = new GesturePoint(d % 3 * cellSize + cellSize / gridSize, d % 3 * cellSize + cellSize - cellSize / gridSize, d / 3 * cellSize + cellSize / gridSize,
                    d / 3 * cellSize + cellSize - cellSize / gridSize, dot, d + 1);
            Logger8.log("------" + d);
            nodes.add(node);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child i is paired with node i, which holds only while the dots are this group's only
        // children and were added in node order.
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            GesturePoint node = nodes.get(i);
            int centerX = (node.getLeft() + node.getRight()) / 2;
            int centerY = (node.getTop() + node.getBottom()) / 2;
            // The dot is a 20 px square, since dotRadius is in raw pixels, centred on its node.
            dot.layout(centerX - dotRadius, centerY - dotRadius, centerX + dotRadius, centerY + dotRadius);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            dot.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setParentView(ViewGroup parentView) {
        // Both views get a square the width of the screen, so node coordinates match Drawl's touch
        // coordinates when the parent places both at the same origin. The pattern view is added
        // first, so the dots are drawn above its lines.
        LayoutParams params = new LayoutParams(screenSize[0], screenSize[0]);
        this.setLayoutParams(params);
        patternView.setLayoutParams(params);
        parentView.addView(patternView);
        parentView.addView(this);
    }
}
