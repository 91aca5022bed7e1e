package unnamed

import cn.com.torrovo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A list of indicator names (main or sub chart) of which one is selected and shown as such. */
class KLineTypeAdapter(list: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_kline_type, list.toMutableList()) {

    private var selectedItem: String? = null

    fun getSelectedItem(): String? = selectedItem

    fun setSelectedItem(item: String?) {
        selectedItem = item
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvName, item)
        holder.setBackgroundResource(R.id.tvName,
            if (item == selectedItem) R.drawable.draw_shape_indicator_select else R.drawable.draw_shape_indicator_unselect)
    }
}
