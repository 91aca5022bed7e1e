/*
 * Position-list adapter that supplies the color and rounded background it returns from getRedColor
 * and getRedShape, both loaded from resources. When each row holder is created, it applies
 * ViewUtils2.applyTextStyle to the symbol, direction and daily-change text views.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.torrovo.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class SymbolColorAdapter extends PortfolioPositionItem {

    /**
     * The lambdas delay the getContext calls until a value is requested rather than running them
     * during construction.
     */
    public final LazyValue<Integer> colorValue = LazyFactory.create(() -> ContextCompat.getColor(getContext(), R.color.cf44040));
    public final LazyValue<Drawable> backgroundDrawable = LazyFactory.create(() -> ContextCompat.getDrawable(getContext(), R.drawable.shape_c1ff44040_r100));

    @Override
    public int getRedColor() {
        return ((Number) colorValue.getValue()).intValue();
    }

    @Override
    public Drawable getRedShape() {
        return (Drawable) backgroundDrawable.getValue();
    }


    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        // getViewOrNull lets a row layout without one of these views skip the styling instead of
        // failing.
        TextView tvSymbol = (TextView) holder.getViewOrNull(R.id.tvSymbol);
        if (tvSymbol != null) {
            ViewUtils2.applyTextStyle(tvSymbol);
        }

        TextView tvDirection = (TextView) holder.getViewOrNull(R.id.tvDirection);
        if (tvDirection != null) {
            ViewUtils2.applyTextStyle(tvDirection);
        }

        TextView tvDailyChange = (TextView) holder.getViewOrNull(R.id.tvDailyChange);
        if (tvDailyChange != null) {
            ViewUtils2.applyTextStyle(tvDailyChange);
        }
        return holder;
    }
}
