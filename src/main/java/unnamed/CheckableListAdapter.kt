/*
 * Extends BottomItemAdapter's row binding: after the parent binds a row, fontType() is applied to
 * that row's title view.
 */
package unnamed

import android.content.Context

/**
 * 带 Checkbox 的列表适配器
 */
class CheckableListAdapter(
    context: Context,
    list: List<*>,
    selectedIndex: Int = -1,
    itemType: BottomItemType = BottomItemType.WITH_CHECKBOX
) : BottomItemAdapter(context, list, selectedIndex, itemType) {

    override fun bindItem(holder: ItemViewHolder, position: Int) {
        super.bindItem(holder, position)
        holder.titleView.fontType()
    }
}
