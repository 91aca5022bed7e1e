package unnamed

import cn.com.torrovo.R
import cn.com.torrovo.data.strategy.StCopiersListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The copiers of one strategy offer: who copies, from which account, with what equity and copy mode. */
class StCopiersListAdapter : BaseQuickAdapter<StCopiersListBean, BaseViewHolder>(R.layout.item_st_copiers_list) {

    override fun convert(holder: BaseViewHolder, item: StCopiersListBean) {
        ImageLoader2.load(context, item.avatar, holder.getView(R.id.ivAvatar), com.brand.config.R.mipmap.ic_launcher)
        holder.setText(R.id.tvNick, item.nickname.orEmpty())
            .setText(R.id.tvAccount, item.tradeAccountNo.orEmpty())
            .setText(R.id.tvEquity, "${context.getString(R.string.equity)}: ${item.equity.formatAmount(item.currency.orEmpty())} ${item.currency.orEmpty()}")
            .setText(R.id.tvCopyMode, "${context.getString(R.string.copy_mode)}: ${item.copyMode.orEmpty()} ${item.copyModeValue.orEmpty()}")
    }
}
