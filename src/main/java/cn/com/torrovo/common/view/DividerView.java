/*
 * Draws one dashed line through the middle of the view, either across or down it. The constructor
 * reads gap, dash length, thickness, color and orientation from XML attributes once and builds a
 * single shared Paint from them. onDraw uses that Paint and the orientation field on every redraw.
 * setBgColor recolors the same Paint, so it changes the line's color and then requests a redraw.
 */
package cn.com.torrovo.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import cn.com.torrovo.R;

public class DividerView extends View {

    public Paint linePaint;

    public static int ORIENTATION_HORIZONTAL = 0;
    public static int ORIENTATION_VERTICAL = 1;

    public int orientation;

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Sizes are read in pixels; when an attribute is absent the defaults are a 5 px gap, 5 px
        // dashes, 3 px thickness, black and horizontal.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.DividerView, 0, 0);

        int color;  //线的颜色
        int gap;  //间距
        int length; //线条长度
        int thickness; // 粗细
        try {
            gap = attributes.getDimensionPixelSize(R.styleable.DividerView_dashGap, 5);
            length = attributes.getDimensionPixelSize(R.styleable.DividerView_dashLength, 5);
            thickness = attributes.getDimensionPixelSize(R.styleable.DividerView_dashThickness, 3);
            color = attributes.getColor(R.styleable.DividerView_divider_line_color, Color.BLACK);
            orientation = attributes.getInt(R.styleable.DividerView_divider_orientation, ORIENTATION_HORIZONTAL);
        } finally {
            // Recycling in finally returns the TypedArray even if one of the reads throws.
            attributes.recycle();
        }

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(color);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(thickness);
        // Intervals {length, gap} alternate on and off from phase 0; with the defaults that is 5
        // px drawn, 5 px skipped, repeating.
        linePaint.setPathEffect(new DashPathEffect(new float[]{length, gap}, 0));
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Any orientation value other than 0 falls through to the vertical branch.
        if(orientation == ORIENTATION_HORIZONTAL) {
            // The line is centred, for example at y = 20 in a 40 px tall view, and spans the full
            // width.
            float centerY = getHeight() * 0.5f;
            canvas.drawLine(0, centerY, getWidth(), centerY, linePaint);
        } else {
            float centerX = getWidth() * 0.5f;
            canvas.drawLine(centerX, 0, centerX, getHeight(), linePaint);
        }

    }

    /**
     * 自定义背景色
     */
    public void setBgColor(@NonNull int color){
        // This Paint draws only the line, so the line's color is what changes here.
        linePaint.setColor(color);
        invalidate();
    }
}
