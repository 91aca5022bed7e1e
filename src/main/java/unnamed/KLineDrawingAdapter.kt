package unnamed

import cn.com.torrovo.R
import cn.com.torrovo.common.view.popup.bean.DrawingBean2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The landscape K-line's drawing tools (by the names the draw view reports): each tool's icon and
 * name; the tool being drawn shows selected until the drawing ends.
 */
class KLineDrawingAdapter(data: MutableList<DrawingBean2>) :
    BaseQuickAdapter<DrawingBean2, BaseViewHolder>(R.layout.item_land_kline_drawing, data) {

    override fun convert(holder: BaseViewHolder, item: DrawingBean2) {
        holder.setImageResource(R.id.ivDrawingIcon, if (item.res > 0) item.res else R.drawable.ic_land_kline_draw)
        holder.setText(R.id.tvDrawingName, item.drawToolsType.removePrefix("Markets_Kline_Draw"))
        holder.itemView.isSelected = item.isSelect
    }

    fun setSelectedPosition(position: Int) {
        data.forEachIndexed { index, bean -> bean.isSelect = index == position }
        notifyDataSetChanged()
    }

    fun clearSelected() {
        data.forEach { it.isSelect = false }
        notifyDataSetChanged()
    }
}
