/*
 * Specializes the base order adapter so that getColor returns a fixed color resource. The color is
 * resolved from the constructor's context through colorLazy rather than during construction, and
 * every other behaviour comes from BaseOrderAdapter.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import cn.com.torrovo.R;

import java.util.ArrayList;

/**
 * Variant of {@link BaseOrderAdapter} that uses the cf44040 color.
 */
public final class ColoredListAdapter extends BaseOrderAdapter {

    public final Lazy colorLazy;

    private static final int resolveColor(Context context) {
        return ContextCompat.getColor(context, R.color.cf44040);
    }

    public ColoredListAdapter(Context context, ArrayList items) {
        super(context, items);
        colorLazy = LazyFactory.create(() -> resolveColor(context));
    }

    @Override
    public int getColor() {
        return ((Number) colorLazy.getValue()).intValue();
    }
}
