// Stand-in for the XPopup library (not served by any registry): an attached popup whose content sits in a bubble.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

public class BubbleAttachPopupView extends AttachPopupView {
    protected FrameLayout bubbleContainer;
    private final Bubble bubble = new Bubble();

    public BubbleAttachPopupView(Context context) {
        super(context);
        bubbleContainer = attachPopupContainer;
        bubbleContainer.setBackground(bubble);
    }

    public BubbleAttachPopupView setBubbleBgColor(int color) {
        bubble.paint.setColor(color);
        bubble.invalidateSelf();
        return this;
    }

    public BubbleAttachPopupView setBubbleRadius(int radius) {
        bubble.radius = radius;
        bubble.invalidateSelf();
        return this;
    }

    public BubbleAttachPopupView setArrowWidth(int width) {
        bubble.arrowWidth = width;
        bubble.invalidateSelf();
        return this;
    }

    /** The arrow stands above the body, so the content is padded down by its height. */
    public BubbleAttachPopupView setArrowHeight(int height) {
        bubble.arrowHeight = height;
        bubbleContainer.setPadding(0, height, 0, 0);
        bubble.invalidateSelf();
        return this;
    }

    /** A rounded body with an arrow centred on its top edge. */
    private static final class Bubble extends Drawable {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int radius, arrowWidth, arrowHeight;

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width(), h = getBounds().height();
            canvas.drawRoundRect(new RectF(0, arrowHeight, w, h), radius, radius, paint);
            if (arrowWidth > 0 && arrowHeight > 0) {
                Path arrow = new Path();
                arrow.moveTo((w - arrowWidth) / 2f, arrowHeight);
                arrow.lineTo(w / 2f, 0);
                arrow.lineTo((w + arrowWidth) / 2f, arrowHeight);
                arrow.close();
                canvas.drawPath(arrow, paint);
            }
        }

        @Override public void setAlpha(int alpha) { paint.setAlpha(alpha); }
        @Override public void setColorFilter(ColorFilter filter) { paint.setColorFilter(filter); }
        @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
    }
}
