/*
 * Bridges a Drawable's callbacks to a DrawablePainter: each invalidation bumps the painter's frame
 * counter and refreshes its stored size. Animation frames are posted to and removed from the main
 * handler.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import org.jetbrains.annotations.NotNull;

public final class DrawableCallback implements Drawable.Callback {
    @NotNull
    public final DrawablePainter painter;

    public DrawableCallback(@NotNull final DrawablePainter painter) {
        this.painter = painter;
    }

    @Override
    public void invalidateDrawable(@NotNull final Drawable drawable) {
        DrawablePainter.setFrameIndexOf(painter, DrawablePainter.getFrameIndexOf(painter) + 1);
        DrawablePainter.setSizeOf(painter, DrawableUtils.getDrawableSize(painter.getDrawable()));
    }

    @Override
    public void scheduleDrawable(@NotNull final Drawable drawable, @NotNull final Runnable runnable, final long n) {
        // Per the Drawable.Callback contract, n is an uptime-millis time, which is what
        // Handler.postAtTime expects.
        DrawableUtils.getMainHandler().postAtTime(runnable, n);
    }

    @Override
    public void unscheduleDrawable(@NotNull final Drawable drawable, @NotNull final Runnable runnable) {
        DrawableUtils.getMainHandler().removeCallbacks(runnable);
    }
}
