package unnamed

import android.widget.ImageView
import cn.com.torrovo.R
import cn.com.torrovo.data.strategy.SelectAllPicBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The avatars a strategy can take, each its picture; the one whose url is selected is framed. */
class AvatarAdapter : BaseQuickAdapter<SelectAllPicBean.Obj, BaseViewHolder>(R.layout.item_avatar_select) {

    private var selectedUrl: String? = null

    fun getItems(): List<SelectAllPicBean.Obj> = data

    fun getSelectedUrl(): String? = selectedUrl

    fun setSelectedUrl(url: String?) {
        selectedUrl = url
    }

    override fun convert(holder: BaseViewHolder, item: SelectAllPicBean.Obj) {
        val avatar = holder.getView<ImageView>(R.id.ivAvatar)
        ImageLoader2.load(context, item.url, avatar, R.drawable.draw_shape_c0a1e1e1e_c0affffff_r4)
        avatar.setBackgroundResource(
            if (item.url != null && item.url == selectedUrl) R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_r10 else 0
        )
    }
}
