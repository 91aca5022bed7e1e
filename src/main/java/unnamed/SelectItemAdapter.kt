package unnamed

import android.view.View
import cn.com.torrovo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The rows of a bottom select list: each item's [LabelProvider.getShowItemValue], a tick on the row
 * whose value is the selected one; with none selected, [autoCheckFirst] ticks the first row.
 * Single choice: the callers that name [isMultiSelect] turn it off.
 */
open class SelectItemAdapter(
    dataList: MutableList<LabelProvider>? = null,
    private val autoCheckFirst: Boolean = true,
    @Suppress("unused") private val isMultiSelect: Boolean = false,
    private val showSelectIcon: Boolean = true
) : BaseQuickAdapter<LabelProvider, BaseViewHolder>(R.layout.item_picker_list, dataList) {

    @get:JvmName("selectedValue")
    @set:JvmName("selectedValue")
    var selectedValue: String? = null

    fun setSelectedValue(value: String?) {
        selectedValue = value
    }

    fun setSelectTitle(title: String?) {
        selectedValue = title
    }

    fun getSelectTitle(): String? = selectedValue

    /** The account list's selected account number. */
    fun setSelectedAccount(account: String?) {
        selectedValue = account
    }

    private fun isSelected(value: String, position: Int): Boolean =
        if (selectedValue == null) autoCheckFirst && position == 0 else value == selectedValue

    override fun convert(holder: BaseViewHolder, item: LabelProvider) {
        val value = item.getShowItemValue()
        holder.setText(R.id.tvTitle, value)
        holder.getView<View>(R.id.ivCheck).visibility =
            if (showSelectIcon && isSelected(value, holder.bindingAdapterPosition)) View.VISIBLE else View.INVISIBLE
    }
}

/** The account lists of the transfer and voucher screens: the same select list. */
typealias AccountAdapter = SelectItemAdapter
