package unnamed

import android.widget.ImageView
import cn.com.torrovo.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The photo preview's pages: one image a page, loaded from its address. */
class PhotoAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_photo) {

    fun setData(images: List<String>) = setList(images)

    override fun convert(holder: BaseViewHolder, item: String) {
        Glide.with(context).load(item).into(holder.getView<ImageView>(R.id.ivPhoto))
    }
}
