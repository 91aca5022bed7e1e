package unnamed

import cn.com.torrovo.R
import cn.com.torrovo.trade.bean.CloseConfigSymbolBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The close configuration's open orders: each row its symbol, side and volume, ticked when chosen. */
class CloseConfigSymbolAdapter :
    BaseQuickAdapter<CloseConfigSymbolBean, BaseViewHolder>(R.layout.item_close_config_symbol) {

    override fun convert(holder: BaseViewHolder, item: CloseConfigSymbolBean) {
        val order = item.shareOrderData
        val side = if (MarginCalculator.isBuyOrder(order?.orderType)) "B" else "S"
        holder.setText(R.id.tvSymbol, order?.baseSymbol?.ifEmpty { order.symbol.orEmpty() }.orEmpty())
        holder.setText(R.id.tvOrderInfo, "$side ${order?.volume.orEmpty()} #${order?.orderId.orEmpty()}")
        holder.setImageResource(
            R.id.ivSelect,
            if (item.isSelected) R.drawable.icon2_cb_tick_circle_c15b374 else R.drawable.draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14,
        )
    }
}
