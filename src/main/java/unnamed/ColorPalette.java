/*
 * Supplies four palette colours from the palette's host context. Each colour is wrapped in a Lazy
 * made by LazyFactory, and the Lazy runs its resolver when a getter asks for its value. Two
 * colours come from fixed colour resources and two from theme attributes.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import cn.com.torrovo.R;

public final class ColorPalette extends BasePalette {
    /**
     * The lambdas capture this, so getHostContext must return a usable context by the time a Lazy
     * first evaluates.
     */
    public final Lazy backgroundColor = LazyFactory.create(() -> resolveBackgroundColor(this));
    public final Lazy accentColor = LazyFactory.create(() -> resolveAccentColor(this));
    public final Lazy surfaceColor = LazyFactory.create(() -> resolveSurfaceColor(this));
    public final Lazy textColor = LazyFactory.create(() -> resolveTextColor(this));

    public static final int resolveBackgroundColor(ColorPalette palette) {
        return ContextCompat.getColor(palette.getHostContext(), R.color.c1fe35728);
    }

    public static final int resolveSurfaceColor(ColorPalette palette) {
        return ContextColorUtils.getAttrColor(palette.getHostContext(), R.attr.color_cf5f5f5_c262930);
    }

    public static final int resolveAccentColor(ColorPalette palette) {
        return ContextCompat.getColor(palette.getHostContext(), R.color.ce35728);
    }

    public static final int resolveTextColor(ColorPalette palette) {
        return ContextColorUtils.getAttrColor(palette.getHostContext(), R.attr.color_c1e1e1e_cebffffff);
    }

    @Override
    public int getBackgroundColor() {
        // getValue yields an Object, which must be a Number (the boxed int from the resolver), or
        // this cast throws.
        return ((Number) this.backgroundColor.getValue()).intValue();
    }

    @Override
    public int getSurfaceColor() {
        return ((Number) this.surfaceColor.getValue()).intValue();
    }

    @Override
    public int getAccentColor() {
        return ((Number) this.accentColor.getValue()).intValue();
    }

    @Override
    public int getTextColor() {
        return ((Number) this.textColor.getValue()).intValue();
    }
}
