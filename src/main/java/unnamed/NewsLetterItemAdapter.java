/*
 * List adapter for newsletter items that sets the title color and an up or down arrow from each
 * item's trend. The colors, the neutral tint and both arrow drawables are resolved from the
 * adapter's context the first time they are read, then reused. convert goes to bindNewsItem, which
 * runs the base binding and then overrides the title color and the arrow. onBindViewHolder also
 * tints the compound drawables of the views-count text.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import cn.com.torrovo.R;
import cn.com.torrovo.data.discover.NewsLetterObjData;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class NewsLetterItemAdapter extends AnalysesNewsAdapter {

    /**
     * Each Lazy calls a static resolver with this adapter. The resolver reads getContext(), so the
     * value is computed on the first getValue, not when the adapter is built.
     */
    public final Lazy downColor2 = LazyFactory.create(() -> {
        return NewsLetterItemAdapter.resolveDownColor2(this);
    });
    public final Lazy neutralTint = LazyFactory.create(() -> {
        return NewsLetterItemAdapter.resolveNeutralTint(this);
    });
    public final Lazy downTextColor = LazyFactory.create(() -> {
        return NewsLetterItemAdapter.resolveDownTextColor(this);
    });
    public final Lazy downIconLazy = LazyFactory.create(() -> {
        return NewsLetterItemAdapter.createDownIcon(this);
    });
    public final Lazy upIconLazy = LazyFactory.create(() -> {
        return NewsLetterItemAdapter.createUpIcon(this);
    });

    /**
     * downColor2 and downTextColor read the same color resource: one tints the down arrow, the
     * other colors the title.
     */
    public static final int resolveDownColor2(NewsLetterItemAdapter adapter) {
        return ContextCompat.getColor(adapter.getContext(), R.color.cf44040);
    }

    private final int getDownColor2() {
        return ((Number) this.downColor2.getValue()).intValue();
    }

    public static final ColorStateList resolveNeutralTint(NewsLetterItemAdapter adapter) {
        // The theme attribute color is wrapped in a one-state ColorStateList so it can serve as a
        // compound-drawable tint.
        return ColorStateList.valueOf(ContextColorUtils.getAttrColor(adapter.getContext(), R.attr.color_c731e1e1e_c61ffffff));
    }

    private final ColorStateList getNeutralTint() {
        return (ColorStateList) this.neutralTint.getValue();
    }

    public static final int resolveDownTextColor(NewsLetterItemAdapter adapter) {
        return ContextCompat.getColor(adapter.getContext(), R.color.cf44040);
    }

    public static final Drawable createDownIcon(NewsLetterItemAdapter adapter) {
        Drawable downArrowIn = ContextCompat.getDrawable(adapter.getContext(), R.drawable.img_kline_arrow_down_white);
        if (downArrowIn != null) {
            // The tinted drawable is cached by downIconLazy and handed to every down row.
            downArrowIn.setTint(adapter.getDownColor2());
        } else {
            downArrowIn = null;
        }
        return downArrowIn;
    }

    public static final Drawable createUpIcon(NewsLetterItemAdapter adapter) {
        Drawable upArrowIn = ContextCompat.getDrawable(adapter.getContext(), R.drawable.img_kline_arrow_up_white);
        if (upArrowIn != null) {
            // The up tint is read straight from the color resource each time this runs, not
            // through a Lazy field.
            upArrowIn.setTint(ContextCompat.getColor(adapter.getContext(), R.color.c00c79c));
        } else {
            upArrowIn = null;
        }
        return upArrowIn;
    }

    @Override
    public void bindNewsItem(BaseViewHolder helper, NewsLetterObjData item) {
        super.bindNewsItem(helper, item);
        Integer trendInt = item.getTrend();
        // Only trend 1 counts as up. null, 0, 2 or any other value takes the down branch.
        if (trendInt == null || trendInt.intValue() != 1) {
            helper.setTextColor(R.id.tvTitle, getDownColor()).setImageDrawable(R.id.ivPriceUpDown, getDownArrow());
            AppCompatImageView arrowView = (AppCompatImageView) helper.getViewOrNull(R.id.ivPriceUpDown);
            if (arrowView != null) {
                // Rotation is set to 0 in both branches, so a recycled row never keeps a rotation
                // from an earlier bind.
                arrowView.setRotation(0.0f);
            }
        } else {
            // getUpColor is not overridden in this class, so the up title color comes from
            // AnalysesNewsAdapter.
            helper.setTextColor(R.id.tvTitle, getUpColor()).setImageDrawable(R.id.ivPriceUpDown, getUpArrow());
            AppCompatImageView arrowView = (AppCompatImageView) helper.getViewOrNull(R.id.ivPriceUpDown);
            if (arrowView != null) {
                arrowView.setRotation(0.0f);
            }
        }
    }

    @Override
    public Drawable getDownArrow() {
        return (Drawable) this.downIconLazy.getValue();
    }

    @Override
    public Drawable getUpArrow() {
        return (Drawable) this.upIconLazy.getValue();
    }

    @Override
    public int getDownColor() {
        return ((Number) this.downTextColor.getValue()).intValue();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // getViewOrNull lets rows without tvViews skip the tint instead of failing.
        View view = holder.getViewOrNull(R.id.tvViews);
        if (view != null) TextViewCompat.setCompoundDrawableTintList((TextView) view, getNeutralTint());
    }

    @Override
    public void convert(BaseViewHolder helper, NewsLetterObjData item) {
        bindNewsItem(helper, (NewsLetterObjData) item);
    }
}
