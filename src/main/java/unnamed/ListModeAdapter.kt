package unnamed

import cn.com.torrovo.R
import cn.com.torrovo.common.application.VauApplication
import cn.com.torrovo.common.storage.SpManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The trades tab's list modes, each a (title, mode) pair: 0 classic (one price), 1 buy/sell (both
 * prices). The stored mode is ticked.
 */
class ListModeAdapter : BaseQuickAdapter<Pair<String, Int>, BaseViewHolder>(
    R.layout.item_list_mode,
    mutableListOf(
        VauApplication.context.getString(R.string.list_mode_classic) to 0,
        VauApplication.context.getString(R.string.list_mode_buy_sell) to 1
    )
) {
    override fun convert(holder: BaseViewHolder, item: Pair<String, Int>) {
        holder.setText(R.id.tvMode, item.first)
        holder.setVisible(R.id.ivCheck, item.second == SpManager.getTradeListMode())
    }
}
