/*
 * Abstract drawable base with one anti-aliased fill Paint that subclasses draw with. Alpha, color
 * filter and color changes all go to that paint.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public abstract class SolidPaintDrawable extends Drawable {
    public Paint mPaint = new Paint();

    public SolidPaintDrawable() {
        this.mPaint.setStyle(Paint.Style.FILL);
        this.mPaint.setAntiAlias(true);
        // -5592406 is 0xFFAAAAAA, an opaque gray, used until setPaintColor is called.
        this.mPaint.setColor(-5592406);
    }

    public void setPaintColor(int color) {
        this.mPaint.setColor(color);
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, returned whatever the paint's alpha is.
        return -3;
    }

    @Override
    public void setAlpha(int alpha) {
        this.mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.mPaint.setColorFilter(cf);
    }
}
