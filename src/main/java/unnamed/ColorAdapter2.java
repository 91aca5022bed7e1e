/*
 * Supplies the adapter base with a fixed accent colour and accent background as Android resource
 * IDs, each worked out once, on first request, through a lazy holder. getAccentColor and
 * getAccentDrawable only unwrap the boxed ID, so callers still have to resolve it against a
 * Context.
 */
package unnamed;

import android.content.Context;

import cn.com.torrovo.R;

import java.util.ArrayList;

public final class ColorAdapter2 extends ColorAdapterBase {

    public final Lazy backgroundColor;

    public final Lazy backgroundDrawable;

    public ColorAdapter2(Context context, ArrayList dataList) {
        super(context, dataList);
        this.backgroundColor = LazyFactory.create(() -> resolveColor());
        this.backgroundDrawable = LazyFactory.create(() -> resolveDrawable());
    }

    private static final int resolveColor() {
        return R.color.cf44040;
    }

    private static final int resolveDrawable() {
        return R.drawable.shape_c1ff44040_r100;
    }

    @Override
    public int getAccentColor() {
        return ((Number) this.backgroundColor.getValue()).intValue();
    }

    @Override
    public int getAccentDrawable() {
        return ((Number) this.backgroundDrawable.getValue()).intValue();
    }
}
