package unnamed

import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import cn.com.torrovo.R
import cn.com.torrovo.profile.adapter.ProfileItemBean
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The profile tab's entries: each group (TYPE_TITLE, a full-width heading) followed by its
 * children (TYPE_ITEM, icon and title in the grid, with an optional badge at the top right).
 */
class ProfileItemAdapter : BaseNodeAdapter() {

    init {
        addNodeProvider(TitleProvider())
        addNodeProvider(EntryProvider())
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int = (data[position] as ProfileItemBean).itemType

    private class TitleProvider : BaseNodeProvider() {
        override val itemViewType = ProfileItemBean.TYPE_TITLE
        override val layoutId = R.layout.item_profile_title

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            helper.setText(R.id.tvTitle, (item as ProfileItemBean).title)
        }
    }

    private class EntryProvider : BaseNodeProvider() {
        override val itemViewType = ProfileItemBean.TYPE_ITEM
        override val layoutId = R.layout.item_profile_entry

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val bean = item as ProfileItemBean
            helper.setText(R.id.tvTitle, bean.title)
            bean.leftTopIcon?.let { helper.setImageResource(R.id.ivIcon, it) }
            helper.getView<ImageView>(R.id.ivRightTop).apply {
                isVisible = bean.rightTopIcon != null
                bean.rightTopIcon?.let { setImageResource(it) }
            }
            helper.getView<ImageView>(R.id.ivRightTopOverSize).apply {
                isVisible = bean.rightTopIconOverSize != null
                bean.rightTopIconOverSize?.let { setImageResource(it) }
            }
            helper.getView<TextView>(R.id.tvRightTop).apply {
                isVisible = !bean.rightTopString.isNullOrEmpty()
                text = bean.rightTopString
            }
        }
    }
}
