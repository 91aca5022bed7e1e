package unnamed

import android.view.View
import cn.com.torrovo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Cells of the drawing tools' colour picker: a swatch of each colour. */
class ColorAdapter : BaseQuickAdapter<ColorItem, BaseViewHolder>(R.layout.item_color_picker) {

    override fun convert(holder: BaseViewHolder, item: ColorItem) {
        holder.getView<View>(R.id.vColor).setBackgroundColor(item.color)
    }
}
