package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;

import androidx.compose.ui.geometry.SizeKt;
import androidx.core.content.ContextCompat;

public abstract class DrawableUtils {
    /**
     * The main-thread Handler is created on first access rather than when the class loads.
     */
    public static final kotlin.Lazy mainHandlerLazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, MainHandlerInitializer.INSTANCE);

    public static final long getDrawableSize(Drawable drawable) {
        return computeDrawableSize(drawable);
    }

    public static final Handler getMainHandler() {
        return getLazyMainHandler();
    }

    public static final long computeDrawableSize(Drawable drawable) {
        // Android reports -1 when a drawable has no intrinsic width or height. Either negative
        // value gives the unspecified size instead of a packed size (Size.Unspecified packs NaN twice).
        return (drawable.getIntrinsicWidth() >= 0 && drawable.getIntrinsicHeight() >= 0) ? SizeKt.Size(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()) : SizeKt.Size(Float.NaN, Float.NaN);
    }

    public static final Handler getLazyMainHandler() {
        return (Handler) mainHandlerLazy.getValue();
    }

    /** The drawable of a resource id, in the context's theme. */
    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /** A plain background of one colour with the given corner radius (px). */
    public static Drawable createBackground(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
