/*
 * Lists lot strings from R.layout.item_quick_lots and highlights one position. That row gets the
 * bold font and a fixed color; every other row gets the regular font and a theme attribute color.
 * Fonts and color are resolved lazily through getContext on first use and then reused.
 */
package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cn.com.torrovo.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Quick Lots
 */
public final class QuickLotsAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is highlighted before any call to setSelectedPosition.
     */
    public int selectedPosition;

    // 懒加载 Typeface 与颜色
    public final LazyValue regularTypefaceLazy = LazyFactory.lazy(() ->
            ResourcesCompat.getFont(getContext(), R.font.gilroy_regular)
    );
    public final LazyValue boldTypefaceLazy = LazyFactory.lazy(() ->
            ResourcesCompat.getFont(getContext(), R.font.gilroy_bold)
    );
    public final LazyValue contentColorLazy = LazyFactory.lazy(
          () ->ContextColorUtils.getAttrColor( getContext(), R.attr.color_c1e1e1e_cebffffff)
    );

    public QuickLotsAdapter() {
        super(R.layout.item_quick_lots);
    }

    // 获取 Regular Typeface（缓存）
    public final Typeface getRegularTypeface() {
        return (Typeface) regularTypefaceLazy.getValue();
    }

    // 获取 Bold Typeface（缓存）
    public final Typeface getBoldTypeface() {
        return (Typeface) boldTypefaceLazy.getValue();
    }

    // 获取非选中颜色（缓存）
    public final int getUnselectedColor() {
        // Unboxes the cached color value to int.
        return (int) contentColorLazy.getValue();
    }

    /**
     * Returns early when nothing changes; otherwise both the old and the new row are rebound.
     * Moving from 0 to 3 notifies rows 0 and 3.
     */
    public final void setSelectedPosition(int position) {
        if (selectedPosition == position) {
            return;
        }

        int oldSelectedPosition = selectedPosition;
        selectedPosition = position;

        // 只刷新需要更新的两个 item
        notifyItemChanged(oldSelectedPosition);
        notifyItemChanged(selectedPosition);
    }

    @Override
    public void convert(BaseViewHolder helper, Object s) {
        // Items are cast to String, so a non-String item throws ClassCastException.
        bindItem(helper, (String) s);
    }

    public void bindItem(BaseViewHolder helper, String s) {
        TextView tvLots = helper.getView(R.id.tvLots);
        if (selectedPosition == helper.getBindingAdapterPosition()) {
            tvLots.setTypeface(getBoldTypeface());
            tvLots.setTextColor(getContext().getColor(R.color.ce35728));
        } else {
            tvLots.setTypeface(getRegularTypeface());
            tvLots.setTextColor(getUnselectedColor());
        }
        tvLots.setText(s);
    }
}
