package unnamed

import cn.com.torrovo.R
import cn.com.torrovo.common.view.popup.bean.DrawingBean
import cn.com.torrovo.trade.kchart.tradingview.DrawerTradingViewDrawingDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * One group of the TradingView drawing tools (brushes, lines or shapes): each tool's icon (a theme
 * attribute) and name; the tool picked in the drawing dialog shows selected.
 */
class DrawingAdapter(data: MutableList<DrawingBean>) :
    BaseQuickAdapter<DrawingBean, BaseViewHolder>(R.layout.item_drawing_tool, data) {

    override fun convert(holder: BaseViewHolder, item: DrawingBean) {
        holder.setImageResource(R.id.ivDrawingIcon, ContextColorUtils.getAttrResId(context, item.res))
        holder.setText(R.id.tvDrawingName, item.text)
        holder.itemView.isSelected = item.id == DrawerTradingViewDrawingDialog.selectedId
    }
}
