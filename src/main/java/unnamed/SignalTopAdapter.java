/*
 * Binds ranking rows of StTopBean items into item_recycler_signal_top, in one of two modes fixed
 * at construction. In strategy mode a row shows the strategy name, a three-month return colored by
 * sign, and an icon with rounded corners. Otherwise it shows the nickname, the copier count and a
 * circular icon. The rank number comes from the holder's adapter position, and subclasses supply
 * the color used for negative returns.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import cn.com.torrovo.R;
import cn.com.torrovo.data.strategy.StTopBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class SignalTopAdapter extends BaseQuickAdapter<StTopBean, BaseViewHolder> {
    public final boolean isStrategyMode;
    public final LazyValue<Integer> copierColorLazy;

    public SignalTopAdapter(boolean isStrategyMode) {
        super(R.layout.item_recycler_signal_top, null);
        this.isStrategyMode = isStrategyMode;
        // Resolves the copier color on first access rather than in the constructor.
        this.copierColorLazy = LazyFactory.create(() -> resolveCopierColor(this));
    }

    private final int colorForRate(double rate) {
        // Positive rates use R.color.c00c79c, exactly zero uses a theme attribute color, and
        // anything else falls to getLabelColor; NaN fails both comparisons, so it also gets the
        // label color.
        return rate > 0.0d ? ContextCompat.getColor(getContext(), R.color.c00c79c) : rate == 0.0d ? ContextColorUtils.getAttrColor(getContext(), R.attr.color_c1e1e1e_cebffffff) : getLabelColor();
    }

    public static final int resolveCopierColor(SignalTopAdapter adapter) {
        return ContextCompat.getColor(adapter.getContext(), R.color.ce35728);
    }

    @Override
    protected void convert(BaseViewHolder holder, StTopBean item) {
        bindItem(holder, item);
    }

    public void bindItem(BaseViewHolder baseViewHolder, StTopBean stTopBean) {
        ShapeableImageView shapeableImageView = (ShapeableImageView) baseViewHolder.getViewOrNull(R.id.ivIcon);
        // Rank text is the position plus one, so the first row shows 1.
        baseViewHolder.setText(R.id.tvName, this.isStrategyMode ? stTopBean.getStrategyName() : stTopBean.getNickname())
                .setText(R.id.tvNum, String.valueOf(baseViewHolder.getAbsoluteAdapterPosition() + 1));
        // Positions 0, 1 and 2 get one attribute color and every later row another; both branches
        // set a color because holders are recycled between positions.
        if (baseViewHolder.getAbsoluteAdapterPosition() <= 2) {
            // 前三名的排名颜色
            baseViewHolder.setTextColor(R.id.tvNum, ContextColorUtils.getAttrColor(this.getContext(), R.attr.color_c1e1e1e_cebffffff));
        } else {
            baseViewHolder.setTextColor(R.id.tvNum, ContextColorUtils.getAttrColor(this.getContext(), R.attr.color_c731e1e1e_c61ffffff));
        }
        if (this.isStrategyMode) {
            // The text passes the raw value and "100" to multiplyStrings, formats the result with
            // formatStringNumber(…, 2, true) and appends %. The color uses the same value parsed
            // as a double, with 0.0 when it does not parse.
            baseViewHolder.setText(R.id.tvType, this.getContext().getString(R.string.return_3m))
                    .setText(R.id.tvTypeNum, NumberFormatUtilsKt.formatStringNumber(NumberFormatUtilsKt.multiplyStrings(stTopBean.getThreeMonthRR(), "100"), 2, true) + "%")
                    .setTextColor(R.id.tvTypeNum, colorForRate(NumberUtil.toDoubleOrDefault(stTopBean.getThreeMonthRR(), 0.0d)));
            if (shapeableImageView != null) {
                shapeableImageView.post(() -> {
                    roundCorners(shapeableImageView);
                });
            }
        } else {
            baseViewHolder.setText(R.id.tvType, this.getContext().getString(R.string.copiers))
                    .setText(R.id.tvTypeNum, StringUtils.orDefault(stTopBean.getCopiers(), "0"))
                    .setTextColor(R.id.tvTypeNum, ContextColorUtils.getAttrColor(this.getContext(), R.attr.color_c1e1e1e_cebffffff));
            if (shapeableImageView != null) {
                // Posted to the view's queue so getWidth() is read after binding, since a freshly
                // created view can still report 0 during binding.
                shapeableImageView.post(() -> {
                    roundToCircle(shapeableImageView);
                });
            }
        }
        // The avatar is loaded in both modes, and the launcher mipmap is passed as the last
        // argument.
        ImageLoader2.load(this.getContext(), stTopBean.getAvatar(), shapeableImageView, com.brand.config.R.mipmap.ic_launcher);
    }

    private static final void roundCorners(ShapeableImageView shapeableImageView) {
        // A corner radius of 10 dp, converted to pixels, regardless of icon size.
        float radius = DimensionUtils.dpToPx(10.0f);
        shapeableImageView.setShapeAppearanceModel(shapeableImageView.getShapeAppearanceModel().toBuilder().setAllCornerSizes(radius).build());
    }

    private static final void roundToCircle(ShapeableImageView shapeableImageView) {
        // A corner size of half the width turns a square view into a circle; an icon 80 px wide
        // gets 40 px corners.
        float width = shapeableImageView.getWidth() / 2.0f;
        shapeableImageView.setShapeAppearanceModel(shapeableImageView.getShapeAppearanceModel().toBuilder().setAllCornerSizes(width).build());
    }

    /**
     * Color for rates that are neither positive nor zero.
     */
    public abstract int getLabelColor();
}
