/*
 * Supplies the colors, backgrounds and active icon that the base calendar adapter asks for. Each
 * is built from the adapter's context on first request and reused afterwards. High importance
 * pairs the white color with the red shape, and medium pairs the red color with the other shape.
 * Binding also styles tvImportance when the row layout has that view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.torrovo.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class ImportanceAdapter extends EconomyCalendarAdapter {

    public final LazyValue iconDrawable;
    public final LazyValue redBackground;
    public final LazyValue blueBackground;
    public final LazyValue redColor;
    public final LazyValue whiteColor;

    public ImportanceAdapter() {
        // These lambdas call getContext only on first read, not during construction, and
        // each value is then kept.
        iconDrawable = LazyFactory.create(() ->
                ContextCompat.getDrawable(getContext(), ContextColorUtils.getAttrResId(getContext(), R.attr.icon2ECActive)));

        redBackground = LazyFactory.create(() ->
                ContextCompat.getDrawable(getContext(), R.drawable.shape_cf44040_r100));

        blueBackground = LazyFactory.create(() ->
                ContextCompat.getDrawable(getContext(), R.drawable.shape_c1ff44040_r100));

        redColor = LazyFactory.create(() ->getRedColorResId());
        whiteColor = LazyFactory.create(() ->getWhiteColorResId());
    }

    @Override
    public int getHighColor() {
        // The lazy value holds an R.color resource ID, not a resolved color int, since the
        // supplier returns the constant itself.
        return (int) whiteColor.getValue();
    }

    @Override
    public int getMediumColor() {
        return (int) redColor.getValue();
    }

    @Override
    public Drawable getHighBackground() {
        return (Drawable) redBackground.getValue();
    }

    @Override
    public Drawable getMediumBackground() {
        return (Drawable) blueBackground.getValue();
    }

    @Override
    public Drawable getActiveIcon() {
        return (Drawable) iconDrawable.getValue();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // getViewOrNull lets rows without this view bind without error, and the style is applied
        // only after the base adapter has bound the row.
        TextView tvImportance = holder.getViewOrNull(R.id.tvImportance);
        if (tvImportance != null) {
            ViewUtils2.applyTextStyle(tvImportance);
        }
    }

    private static final int getWhiteColorResId() {
        return R.color.cebffffff;
    }

    private static final int getRedColorResId() {
        return R.color.cf44040;
    }
}
