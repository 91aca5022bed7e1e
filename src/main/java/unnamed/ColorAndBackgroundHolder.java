/*
 * Supplies the sell color and sell badge drawable from app resources through two Lazy wrappers,
 * whose lambdas call loadColor and loadBackground with this holder's context.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import cn.com.torrovo.R;

public final class ColorAndBackgroundHolder extends OpenTradeOtherAdapter {

    public final Lazy colorLazy = LazyFactory.create(() -> loadColor(this));

    public final Lazy backgroundLazy =  LazyFactory.create(() -> loadBackground(this));

    public static final int loadColor(ColorAndBackgroundHolder holder) {
        return ContextCompat.getColor(holder.getContext(), R.color.cf44040);
    }

    public static final Drawable loadBackground(ColorAndBackgroundHolder holder) {
        return ContextCompat.getDrawable(holder.getContext(), R.drawable.shape_c1ff44040_r100);
    }

    @Override
    public int getSellColor() {
        // Lazy hands back an Object, so the color arrives boxed and is unboxed through Number.
        return ((Number) this.colorLazy.getValue()).intValue();
    }

    @Override
    public Drawable getSellBadgeDrawableValue() {
        return (Drawable) this.backgroundLazy.getValue();
    }
}
