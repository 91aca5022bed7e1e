package unnamed

import android.graphics.Typeface
import android.widget.TextView
import cn.com.torrovo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Rows of a drop-down field's popup list: each item's text, the row equal to the field's current
 * text shown in bold as the selected one.
 */
class DropDownAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_drop_down) {

    private var selectedText = ""

    fun setSelectedText(text: String) {
        selectedText = text
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<TextView>(R.id.tvContent).apply {
            text = item
            typeface = if (item == selectedText) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }
}
