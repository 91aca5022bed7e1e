package unnamed

import cn.com.torrovo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The options of the picture-source sheet (camera, album, …): one line of text each. */
class CameraAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_camera_option) {

    fun setItems(items: List<String>) = setList(items)

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvOption, item)
    }
}
