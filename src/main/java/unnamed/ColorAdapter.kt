package unnamed

import android.view.View
import cn.com.torrovo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Cells of a colour picker (the drawing tools', an indicator's colour): a swatch of each colour, the
 * chosen one marked.
 */
class ColorAdapter : BaseQuickAdapter<ColorItem, BaseViewHolder>(R.layout.item_color_picker) {

    private var selectedPosition = -1

    override fun convert(holder: BaseViewHolder, item: ColorItem) {
        holder.getView<View>(R.id.vColor).setBackgroundColor(item.color)
        holder.itemView.isSelected = item.position == selectedPosition
    }

    /** The colours as resolved colour ints, each at its index. */
    fun setData(colors: List<Int>) = setList(colors.mapIndexed { index, color -> ColorItem(color, index) })

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    /** A tap marks the cell, then reports its colour and position. */
    fun setOnColorClickListener(listener: (color: Int, position: Int) -> Unit) {
        setOnItemClickListener { _, _, position ->
            val item = getItemOrNull(position) ?: return@setOnItemClickListener
            setSelectedPosition(position)
            listener(item.color, position)
        }
    }
}
