package unnamed

import android.view.View
import cn.com.torrovo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The rows of the switch-authentication-method list: each option's text, a tick on the selected
 * one.
 */
class AuthOptionsAdapter(list: MutableList<AuthOptionItem>? = null) :
    BaseQuickAdapter<AuthOptionItem, BaseViewHolder>(R.layout.item_picker_list, list) {

    override fun convert(holder: BaseViewHolder, item: AuthOptionItem) {
        holder.setText(R.id.tvTitle, item.text)
        holder.getView<View>(R.id.ivCheck).visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
    }
}
