/*
 * Binds chart-style picker rows, where each item is a Triple of label, style id and image
 * resource. The style id decides which saved preference the row is compared against, and that
 * comparison drives the row's visibility and selected state. convert only casts the item and hands
 * it to bindStyle.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.com.torrovo.R;
import cn.com.torrovo.common.storage.SpManager;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.Triple;

/**
 * @Description K线图样式切换适配器
 */
public final class ChartStyleAdapter extends BaseQuickAdapter {
    public ChartStyleAdapter() {
        super(R.layout.item_switch_chart_style);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        bindStyle(holder, (Triple) item);
    }

    public void bindStyle(BaseViewHolder holder, Triple item) {
        int currentStyle;
        int group = ((Number) item.getSecond()).intValue();
        KlineStyleConfig cfg = ChartStyleImageProvider.INSTANCE;
        // Each of the three id families reads its own preference key with its own default, so rows
        // compare only against the setting for their family.
        if (group == cfg.fullyHollowStyle || group == cfg.fullySolidStyle || group == cfg.risHollowStyle || group == cfg.fallHollowStyle) {
            Integer defaultSolid = cfg.fullySolidStyle;
            currentStyle = ((Number) SpManager.INSTANCE.get("chart_setting_kline_style", defaultSolid)).intValue();
        } else if (group == cfg.redGreenStyle || group == cfg.redBlueStyle) {
            Integer defaultRedGreen = cfg.redGreenStyle;
            currentStyle = ((Number) SpManager.INSTANCE.get("chart_setting_style", defaultRedGreen)).intValue();
        } else if (group == cfg.topFloatAbstract || group == cfg.freeFloatAbstract || group == cfg.emptyAbstract) {
            Integer defaultAbstract = cfg.freeFloatAbstract;
            currentStyle = ((Number) SpManager.INSTANCE.get("chart_setting_kline_abstract", defaultAbstract)).intValue();
        } else {
            // An id outside every family compares against 0, so such a row is selected only if its
            // own id is 0.
            currentStyle = 0;
        }

        holder.setText(R.id.tvMode, (CharSequence) item.getFirst());
        holder.setImageResource(R.id.ivChart, ((Number) item.getThird()).intValue());

        // Red/green and red/blue are colour-scheme rows, which hide the label and show a red
        // swatch plus a green or blue one.
        boolean isGroupSelected = ((Number) item.getSecond()).intValue() == cfg.redGreenStyle
                || ((Number) item.getSecond()).intValue() == cfg.redBlueStyle;

        // The preview image shows for the saved style and always for colour-scheme rows.
        holder.setGone(R.id.ivChart, !(((Number) item.getSecond()).intValue() == currentStyle
                || isGroupSelected));
        holder.setGone(R.id.tvMode, isGroupSelected);
        holder.setGone(R.id.colorRed, !isGroupSelected);
        holder.setGone(R.id.colorGreen, !(isGroupSelected
                && ((Number) item.getSecond()).intValue() == cfg.redGreenStyle));
        holder.setGone(R.id.colorBlue, !(isGroupSelected
                && ((Number) item.getSecond()).intValue() == cfg.redBlueStyle));
        // Example: with no saved kline style, the fullySolidStyle row gets its own id as
        // currentStyle and is marked selected.
        holder.itemView.setSelected(((Number) item.getSecond()).intValue() == currentStyle);
    }
}
