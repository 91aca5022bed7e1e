package unnamed

import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.profile.adapter.SelectBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The picker rows under the name the strategy and upload screens use. */
typealias SelectAdapter = PickerListAdapter

/** The picker rows under the name the new-order screen's order-type sheet uses. */
typealias SelectBottomAdapter = PickerListAdapter

/**
 * The rows of a bottom picker: each option's title, a tick on the selected one. The selection
 * follows [setSelectedTitle]; with none set, [autoCheckFirst] ticks the first row.
 */
class PickerListAdapter(
    dataList: MutableList<SelectBean>? = null,
    private val autoCheckFirst: Boolean = true
) : BaseQuickAdapter<SelectBean, BaseViewHolder>(R.layout.item_picker_list, dataList) {

    /** [showCheck] false: no row is ticked until a selection is set. */
    constructor(showCheck: Boolean) : this(null, showCheck)

    private var selectedTitle: String? = null

    /** The options shown. */
    val items: List<SelectBean> get() = data

    fun setItems(list: List<SelectBean>?) = setList(list)

    fun setSelectedTitle(title: String?) {
        selectedTitle = title
    }

    fun setSelectTitle(title: String?) = setSelectedTitle(title)

    fun setSelectedText(title: String?) = setSelectedTitle(title)

    fun getSelectTitle(): String? = selectedTitle

    private fun isSelected(item: SelectBean, position: Int): Boolean =
        if (selectedTitle == null) autoCheckFirst && position == 0 else item.title == selectedTitle

    override fun convert(holder: BaseViewHolder, item: SelectBean) {
        holder.setText(R.id.tvTitle, item.title)
        holder.getView<View>(R.id.ivCheck).visibility =
            if (isSelected(item, holder.bindingAdapterPosition)) View.VISIBLE else View.INVISIBLE
    }
}
