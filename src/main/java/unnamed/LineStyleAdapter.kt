package unnamed

import cn.com.torrovo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Rows of the line pickers: each style's icon. The solid lines name a theme attribute (resolved in
 * the current theme), the dashed ones a plain image.
 */
class LineStyleAdapter : BaseQuickAdapter<LineStyleItem, BaseViewHolder>(R.layout.item_line_style) {

    override fun convert(holder: BaseViewHolder, item: LineStyleItem) {
        val icon = if (context.resources.getResourceTypeName(item.iconResId) == "attr") {
            ContextColorUtils.getAttrResId(context, item.iconResId)
        } else {
            item.iconResId
        }
        holder.setImageResource(R.id.ivLine, icon)
    }
}
