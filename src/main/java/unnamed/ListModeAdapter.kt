package unnamed

import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The trade list modes (name, mode: 0 classic, 1 buy/sell), the one in use ticked. */
class ListModeAdapter : BaseQuickAdapter<Pair<String, Int>, BaseViewHolder>(R.layout.item_list_mode) {

    override fun convert(holder: BaseViewHolder, item: Pair<String, Int>) {
        holder.setText(R.id.tvMode, item.first)
            .setGone(R.id.ivSelected, item.second != SpManager.getTradeSwitchMode())
    }
}
