package unnamed

import android.widget.ImageView
import cn.com.torrovo.R
import cn.com.torrovo.data.trade.KingKongSolt
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The home page's icon slots ("king kong"): each shows its icon (the dark-theme one in the dark
 * theme) and name; a tap hands the slot to the listener the adapter is attached to.
 */
class KingKongAdapter : BaseQuickAdapter<KingKongSolt, BaseViewHolder>(R.layout.item_king_kong) {

    fun attachTo(listener: CallbackListener) {
        setOnItemClickListener { _, _, position -> listener.callBack(getItemOrNull(position)) }
    }

    fun setItems(list: List<KingKongSolt>) = setList(list)

    override fun convert(holder: BaseViewHolder, item: KingKongSolt) {
        holder.setText(R.id.tvName, item.name.orEmpty())
        val icon = if (AppInfo.isDarkTheme() && !item.iconUrlDark.isNullOrEmpty()) item.iconUrlDark else item.iconUrl
        ImageLoader2.load(context, icon, holder.getView<ImageView>(R.id.ivIcon), R.drawable.shape_placeholder)
    }
}
