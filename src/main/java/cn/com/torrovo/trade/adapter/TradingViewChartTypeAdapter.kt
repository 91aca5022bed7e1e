package cn.com.torrovo.trade.adapter

import cn.com.torrovo.R
import cn.com.torrovo.trade.bean.TradingViewChartTypeBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.AttrResourceUtil

/** The TradingView chart types to pick from: each type's icon (a theme attribute) and name, the chosen one marked. */
class TradingViewChartTypeAdapter :
    BaseQuickAdapter<TradingViewChartTypeBean, BaseViewHolder>(R.layout.item_trading_view_chart_type) {

    override fun convert(holder: BaseViewHolder, item: TradingViewChartTypeBean) {
        val icon = item.typeIcon?.let { AttrResourceUtil.getDrawableRes(context, it) } ?: 0
        holder.setImageResource(R.id.ivIcon, icon)
        holder.setText(R.id.tvName, item.typeName)
        holder.itemView.isSelected = item.isSelected
        holder.setBackgroundResource(R.id.clRoot, if (item.isSelected) R.drawable.shape_trading_view_chart_type_selected else 0)
    }
}
