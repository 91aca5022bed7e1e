// Stand-in for APNG4Android's animated PNG drawable (not served): shows the image's default (first) frame.
package com.github.penfeizhou.animation.apng;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.github.penfeizhou.animation.loader.ResourceStreamLoader;

import java.io.IOException;
import java.io.InputStream;

/**
 * An animated PNG keeps a plain PNG image as its default frame, which any PNG decoder reads: this
 * stand-in decodes that frame once and draws it over its bounds (the frames after it are not played).
 */
public class APNGDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Bitmap frame;

    public APNGDrawable(ResourceStreamLoader loader) {
        Bitmap decoded = null;
        try (InputStream in = loader.obtain()) {
            decoded = BitmapFactory.decodeStream(in);
        } catch (IOException ignored) {
            // An unreadable image draws nothing.
        }
        frame = decoded;
    }

    @Override
    public void draw(Canvas canvas) {
        if (frame != null) canvas.drawBitmap(frame, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return frame != null ? frame.getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return frame != null ? frame.getHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
