/*
 * Binds StrategyBean items into item_community rows, and filterType picks which statistics fill
 * the three label/value slot pairs. convert hands each row to bindStrategy. That method always
 * sets the name and avatar, then for "1", "2", "3", "4" and "7" parses the return rate into
 * returnPercent and fills the slots in an order set by that filter. The three colours are resolved
 * lazily from the adapter's context when a row first needs them and are reused afterwards.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.com.torrovo.R;
import cn.com.torrovo.data.strategy.StrategyBean;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 跟单社区，策略列表适配器
 */
public class CommunityStrategyAdapter extends BaseQuickAdapter<StrategyBean, BaseViewHolder> {
    /**
     * Compared against the case strings in bindStrategy's switch: a null value makes that switch
     * throw NullPointerException, and any other string leaves the statistic slots unset.
     */
    public String filterType;
    /**
     * Scratch value overwritten on every bind with the item's return rate times 100, e.g. "0.0523"
     * gives 5.23, so it only holds the last bound row's figure.
     */
    public double returnPercent; // 回报率
    /**
     * Each colour is computed once on the first getValue() and cached, so it reflects the theme of
     * the context at that moment.
     */
    public final LazyValue defaultColorLazy = LazyFactory.lazy(() ->
            ContextColorUtils.getAttrColor(getContext(), R.attr.color_c1e1e1e_cebffffff));
    public final LazyValue positiveColorLazy = LazyFactory.lazy(() ->
            ContextCompat.getColor(getContext(), R.color.c00c79c));
    public final LazyValue negativeColorLazy = LazyFactory.lazy(() ->
            ContextCompat.getColor(getContext(), R.color.ce35728));

    private int getPositiveColor() {
        return ((Number) this.positiveColorLazy.getValue()).intValue();
    }

    private int getNegativeColor() {
        return ((Number) this.negativeColorLazy.getValue()).intValue();
    }

    public final int getDefaultColor() {
        return ((Number) this.defaultColorLazy.getValue()).intValue();
    }

    /**
     * Above zero gives the positive colour, exactly zero (including -0.0) the default colour, and
     * anything else the negative colour. NaN also gets the negative colour because both
     * comparisons are false. Example: 5.23 is positive, -1.5 is negative.
     */
    public final int colorForReturn(double value) {
        return value > 0 ? this.getPositiveColor()
                : (value == 0 ? this.getDefaultColor() : this.getNegativeColor());
    }

    /**
     * Rows use the item_community layout, and filterType is stored as given and can be changed
     * later with setFilterType.
     */
    public CommunityStrategyAdapter(String filterType) {
        super(R.layout.item_community);
        this.filterType = filterType;
    }

    /** A list whose sort is set later (setFilterType) and until then shows no statistic. */
    public CommunityStrategyAdapter() {
        this("");
    }

    @Override
    protected void convert(BaseViewHolder holder, StrategyBean item) {
        bindStrategy(holder, item);
    }

    public final String getFilterType() {
        return filterType;
    }

    /**
     * Only affects rows bound afterwards: rows already on screen keep their slots until they are
     * rebound.
     */
    public final void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public void bindStrategy(BaseViewHolder holder, StrategyBean item) {
        holder.setText(R.id.tvName, item.getStrategyName());

        // getViewOrNull lets the layout leave out the avatar, so the image is only loaded when the
        // view exists, with the launcher icon given for both fallback images.
        ImageView ivAvatar = holder.getViewOrNull(R.id.ivAvatar);
        if (ivAvatar != null) {
            ImageLoader2.load(getContext(), item.getAvatar(), ivAvatar, com.brand.config.R.mipmap.ic_launcher, com.brand.config.R.mipmap.ic_launcher);
        }

        // Cases "1" and "7" put copiers first, while "2", "3" and "4" put return first. There is
        // no case for "5" or "6", so those bind only the name and avatar.
        switch (this.filterType) {
            case "1":
                this.returnPercent =
                        NumberUtil.toDoubleOrDefault(item.getReturnRate(), 0.0) * 100;

                holder.setText(R.id.tvType, getContext().getString(R.string.copiers))
                        .setText(R.id.tvTypeNum, String.valueOf(item.getCopiers()))
                        .setTextColor(R.id.tvTypeNum, this.getDefaultColor())
                        .setText(R.id.tvType2, getContext().getString(R.string.risk))
                        .setText(R.id.tvTypeNum2, item.getRiskLevel())
                        .setText(R.id.tvFilterType, getContext().getString(R.string.signal_filter_detail_return))
                        .setText(R.id.tvFilterNum, NumberFormatUtilsKt.formatNumberOf(this.returnPercent, 2, true) + "%")
                        .setTextColor(R.id.tvFilterNum, this.colorForReturn(this.returnPercent));
                break;
            case "2":
                this.returnPercent =
                        NumberUtil.toDoubleOrDefault(item.getReturnRate(), 0.0) * 100;

                holder.setText(R.id.tvType, getContext().getString(R.string.signal_filter_detail_return))
                        .setText(R.id.tvTypeNum, NumberFormatUtilsKt.formatNumberOf(this.returnPercent, 2, true) + "%")
                        .setTextColor(R.id.tvTypeNum, this.colorForReturn(this.returnPercent))
                        .setText(R.id.tvType2, getContext().getString(R.string.risk))
                        .setText(R.id.tvTypeNum2, item.getRiskLevel())
                        .setText(R.id.tvFilterType, getContext().getString(R.string.copiers))
                        .setText(R.id.tvFilterNum, String.valueOf(item.getCopiers()))
                        .setTextColor(R.id.tvFilterNum, this.getDefaultColor());
                break;
            // Case "3" shows the win rate in the last slot and always colours it with the positive
            // colour, unlike return, which goes through colorForReturn.
            case "3":
                this.returnPercent =
                        NumberUtil.toDoubleOrDefault(item.getReturnRate(), 0.0) * 100;

                holder.setText(R.id.tvType, getContext().getString(R.string.signal_filter_detail_return))
                        .setText(R.id.tvTypeNum, NumberFormatUtilsKt.formatNumberOf(this.returnPercent, 2, true) + "%")
                        .setTextColor(R.id.tvTypeNum, this.colorForReturn(this.returnPercent))
                        .setText(R.id.tvType2, getContext().getString(R.string.risk))
                        .setText(R.id.tvTypeNum2, item.getRiskLevel())
                        .setText(R.id.tvFilterType, getContext().getString(R.string.win_rate))
                        .setText(R.id.tvFilterNum,
                                NumberFormatUtilsKt.formatNumberOf(NumberUtil.toDoubleOrDefault(item.getWinRate(), 0.0) * 100, 2, false) + "%")
                        .setTextColor(R.id.tvFilterNum, this.getPositiveColor());
                break;
            case "4":
                this.returnPercent =
                        NumberUtil.toDoubleOrDefault(item.getReturnRate(), 0.0) * 100;

                holder.setText(R.id.tvType, getContext().getString(R.string.signal_filter_detail_return))
                        .setText(R.id.tvTypeNum, NumberFormatUtilsKt.formatNumberOf(this.returnPercent, 2, true) + "%")
                        .setTextColor(R.id.tvTypeNum, this.colorForReturn(this.returnPercent))
                        .setText(R.id.tvType2, getContext().getString(R.string.copiers))
                        .setText(R.id.tvTypeNum2, String.valueOf(item.getCopiers()))
                        .setText(R.id.tvFilterType, getContext().getString(R.string.risk))
                        .setText(R.id.tvFilterNum, item.getRiskLevel())
                        .setTextColor(R.id.tvFilterNum, this.getDefaultColor());
                break;
            // Case "7" puts return in the middle slot and the item's total score, labelled as
            // rating, in the last.
            case "7":
                this.returnPercent =
                        NumberUtil.toDoubleOrDefault(item.getReturnRate(), 0.0) * 100;

                holder.setText(R.id.tvType, getContext().getString(R.string.copiers))
                        .setText(R.id.tvTypeNum, String.valueOf(item.getCopiers()))
                        .setTextColor(R.id.tvTypeNum, this.getDefaultColor())
                        .setText(R.id.tvType2, getContext().getString(R.string.signal_filter_detail_return))
                        .setText(R.id.tvTypeNum2, NumberFormatUtilsKt.formatNumberOf(this.returnPercent, 2, true) + "%")
                        .setTextColor(R.id.tvTypeNum2, this.colorForReturn(this.returnPercent))
                        .setText(R.id.tvFilterType, getContext().getString(R.string.rating))
                        .setText(R.id.tvFilterNum, item.getTotalScore())
                        .setTextColor(R.id.tvFilterNum, this.getDefaultColor());
                break;
        }
    }
}
