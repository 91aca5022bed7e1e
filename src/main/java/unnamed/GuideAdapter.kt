package unnamed

import android.widget.ImageView
import cn.com.torrovo.R
import cn.com.torrovo.common.view.popup.NewVersionGuideBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The pages of the new-version guide: each its picture, name and description. */
class GuideAdapter : BaseQuickAdapter<NewVersionGuideBean, BaseViewHolder>(R.layout.item_new_version_guide) {

    override fun convert(holder: BaseViewHolder, item: NewVersionGuideBean) {
        ImageLoader2.load(context, item.imgUrl, holder.getView<ImageView>(R.id.ivGuide))
        holder.setText(R.id.tvName, item.name.orEmpty())
        holder.setText(R.id.tvDescription, item.description.orEmpty())
    }
}
