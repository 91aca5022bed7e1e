/*
 * Paints an Android Drawable through the Painter2 API and keeps the drawable's frame counter and
 * packed size in observable state. A lazily created DrawableCallback is attached while the painter
 * is remembered. Each invalidation it receives bumps the frame counter, and drawContent reads that
 * counter, so every drawable update leads to a redraw at the current scope size. Forgetting or
 * abandoning the painter stops any animation, hides the drawable and detaches the callback, so
 * animations advance only between onRemembered and those calls.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DrawablePainter extends Painter2 implements RememberAware {
    @NotNull
    public final Drawable drawable;

    @NotNull
    public final MutableState frameIndex;

    @NotNull
    public final MutableState drawableSize;

    @NotNull
    public final Lazy callback$delegate;

    public DrawablePainter(@NotNull final Drawable drawable) {
        this.drawable = drawable;
        // The frame counter starts at 0, and its value matters only as a change signal.
        this.frameIndex = UpdatedStateKt.mutableStateOf$default(0, null, 2, null);
        this.drawableSize = UpdatedStateKt.mutableStateOf$default(PackedSize2.box(DrawableUtils.getDrawableSize(drawable)), null, 2, null);
        final class CallbackFactory extends LambdaBase implements Function0 {
            public CallbackFactory() {
                super(0);
            }

            @Override
            @NotNull
            public final DrawableCallback invoke() {
                return new DrawableCallback(DrawablePainter.this);
            }
        }
        // Lazy, so a single DrawableCallback is built on the first getCallback and reused every
        // time the painter is remembered.
        this.callback$delegate = LazyFactory.lazy(new CallbackFactory());
        // A negative intrinsic width or height means the drawable has no intrinsic size, so its
        // bounds stay untouched until drawContent sets them.
        if (drawable.getIntrinsicWidth() >= 0 && drawable.getIntrinsicHeight() >= 0) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    public final Drawable.Callback getCallback() {
        return (Drawable.Callback) this.callback$delegate.getValue();
    }

    public final int getFrameIndex() {
        return ((Number) this.frameIndex.getValue()).intValue();
    }

    public final Drawable getDrawable() {
        return this.drawable;
    }

    public final long getSize() {
        return ((PackedSize2) this.drawableSize.getValue()).unbox();
    }

    public final void setFrameIndex(final int n) {
        this.frameIndex.setValue((Object) n);
    }

    public final void setSize(final long packedValue) {
        this.drawableSize.setValue(PackedSize2.box(packedValue));
    }

    @Override
    public boolean setAlpha2(final float alpha) {
        // Alpha in 0..1 is scaled to 0..255 and clamped, so an input of 2.0 gives 510, which
        // saturates at 255.
        this.drawable.setAlpha(RangesKt.coerceIn(FloatRounder.round(alpha * 255), 0, 255));
        return true;
    }

    @Override
    public void onRemembered() {
        // The callback is attached before start so that frames scheduled by the animation reach
        // the main handler and the frame counter.
        this.drawable.setCallback(getCallback());
        this.drawable.setVisible(true, true);
        final Drawable drawable = this.drawable;
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    @Override
    public void onForgotten() {
        this.onAbandoned();
    }

    @Override
    public void onAbandoned() {
        final Drawable drawable = this.drawable;
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
        // Stopping before hiding and detaching means no further frames are scheduled through the
        // callback.
        this.drawable.setVisible(false, false);
        this.drawable.setCallback((Drawable.Callback) null);
    }

    @Override
    public boolean setColorFilter2(@Nullable final ColorFilter3 colorFilter3) {
        Drawable drawable = this.drawable;
        ColorFilter colorFilter;
        if (colorFilter3 != null) {
            colorFilter = AndroidColorFilters.asAndroidColorFilter(colorFilter3);
        } else {
            colorFilter = null;
        }
        drawable.setColorFilter(colorFilter);
        return true;
    }

    @Override
    public boolean onLayoutDirectionChanged(@NotNull final LayoutDirection layoutDirection) {
        final Drawable drawable = this.drawable;
        final LayoutDirection ltr = LayoutDirection.Ltr;
        int direction;
        // Ltr maps to 0 and Rtl to 1, the Android layout-direction constants, and any other value
        // throws. The drawable's return value tells whether its direction changed.
        if (layoutDirection != ltr) {
            if (layoutDirection != LayoutDirection.Rtl) {
                throw new NoWhenBranchMatchedException();
            }
            direction = 1;
        } else {
            direction = 0;
        }
        return drawable.setLayoutDirection(direction);
    }

    @Override
    public long getIntrinsicSize() {
        return this.getSize();
    }

    @Override
    public void drawContent(@NotNull final DrawScope drawScope) {
        final DrawCanvas canvas = drawScope.getDrawContext().getCanvas();
        // Read the frame counter so that drawing depends on it.
        this.getFrameIndex();
        // Bounds follow the current draw size on every frame, overriding the intrinsic bounds set
        // in the constructor.
        this.drawable.setBounds(0, 0, FloatRounder.round(PackedSize2.getWidth(drawScope.getSize())), FloatRounder.round(PackedSize2.getHeight(drawScope.getSize())));
        // The finally block restores the canvas even if the drawable's draw throws, which keeps
        // save and restore balanced.
        try {
            canvas.save();
            this.drawable.draw(DrawContext.toNativeCanvas(canvas));
        } finally {
            canvas.restore();
        }
    }

    // Accessors used by DrawableCallback.
    public static final int getFrameIndexOf(DrawablePainter p) {
        return p.getFrameIndex();
    }

    public static final void setFrameIndexOf(DrawablePainter p, int n) {
        p.setFrameIndex(n);
    }

    public static final void setSizeOf(DrawablePainter p, long n) {
        p.setSize(n);
    }
}
