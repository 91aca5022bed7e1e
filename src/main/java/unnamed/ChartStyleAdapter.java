package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.com.torrovo.R;
import cn.com.torrovo.common.storage.SpManager;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * @Description K线图样式切换适配器
 */
public final class ChartStyleAdapter extends BaseQuickAdapter {
    public ChartStyleAdapter() {
        super(R.layout.item_switch_chart_style);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        bindStyle(holder, (ChartOptionItem) item);
    }

    public void bindStyle(BaseViewHolder holder, ChartOptionItem item) {
        int currentStyle;
        // The item's value picks which stored preference holds the current choice; each family has
        // its own key and default.
        int group = ((Number) item.getSecond()).intValue();
        ChartStyleConfig cfg = ChartStyles.config;
        if (group == cfg.klineHollow() || group == cfg.klineSolid() || group == cfg.klineBar() || group == cfg.klineLine()) {
            SpManager spManager = SpManager.INSTANCE;
            Integer defaultSolid = cfg.klineSolid();
            MmkvStores.INSTANCE.getIoScope();
            currentStyle = ((Number) PrefsReader.read("chart_setting_kline_style", defaultSolid)).intValue();
        } else if (group == cfg.colorRedGreen() || group == cfg.colorRedBlue()) {
            SpManager spManager2 = SpManager.INSTANCE;
            Integer defaultRedGreen = cfg.colorRedGreen();
            MmkvStores.INSTANCE.getIoScope();
            currentStyle = ((Number) PrefsReader.read("chart_setting_style", defaultRedGreen)).intValue();
        } else if (group == cfg.abstractArea() || group == cfg.abstractLine() || group == cfg.abstractDots()) {
            SpManager spManager3 = SpManager.INSTANCE;
            Integer defaultAbstract = cfg.abstractLine();
            MmkvStores.INSTANCE.getIoScope();
            currentStyle = ((Number) PrefsReader.read("chart_setting_kline_abstract", defaultAbstract)).intValue();
        } else {
            // Unknown groups use 0, so they show as selected only when their own value is 0.
            currentStyle = 0;
        }

        holder.setText(R.id.tvMode, (CharSequence) item.getFirst());
        holder.setImageResource(R.id.ivChart, ((Number) item.getThird()).intValue());

        // Colour items always keep the chart image shown and the title hidden, and show the red
        // swatch plus green or blue.
        boolean isGroupSelected = ((Number) item.getSecond()).intValue() == cfg.colorRedGreen()
                || ((Number) item.getSecond()).intValue() == cfg.colorRedBlue();

        // Other items show the chart image only when they match the stored style of their family.
        holder.setGone(R.id.ivChart, !(((Number) item.getSecond()).intValue() == currentStyle
                || isGroupSelected));
        holder.setGone(R.id.tvMode, isGroupSelected);
        holder.setGone(R.id.colorRed, !isGroupSelected);
        holder.setGone(R.id.colorGreen, !(isGroupSelected
                && ((Number) item.getSecond()).intValue() == cfg.colorRedGreen()));
        holder.setGone(R.id.colorBlue, !(isGroupSelected
                && ((Number) item.getSecond()).intValue() == cfg.colorRedBlue()));
        // Selection compares against the stored value read above, not against other rows.
        holder.itemView.setSelected(((Number) item.getSecond()).intValue() == currentStyle);
    }
}
