package unnamed

import cn.com.torrovo.R
import cn.com.torrovo.data.strategy.AgentListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The signal centre's agent-link requests: the agent, the fee percentage and client base it
 * offers, its message; a pending request (approveStatus 0) shows reject and approve, an approved
 * one (1) the clients it introduced and the fees paid to it.
 */
class AgentLinkAdapter : BaseQuickAdapter<AgentListBean, BaseViewHolder>(R.layout.item_st_signal_center_agent_link),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: AgentListBean) {
        ImageLoader2.load(context, item.avatar, holder.getView(R.id.ivAvatar), com.brand.config.R.mipmap.ic_launcher)
        val pending = item.approveStatus == 0
        holder.setText(R.id.tvNick, item.nickname.formatValue())
            .setText(R.id.tvPercentage, "${item.agentFeePercentage.formatValue()}%")
            .setText(R.id.tvPotentialClient, (item.potentialClientBase ?: 0).toString())
            .setText(R.id.tvMessage, item.message.formatValue())
            .setText(R.id.tvTime, DateUtils.formatWithPattern(item.reviewTime?.toLongOrNull() ?: 0L, "dd/MM/yyyy HH:mm:ss"))
            .setText(R.id.tvSettlement, "${item.clientIntroduced.formatValue()} / ${item.agentFeePaid.formatValue()} ${item.strategyCurrency.orEmpty()}".trim())
            .setGone(R.id.tvReject, !pending)
            .setGone(R.id.tvApprove, !pending)
            .setGone(R.id.tvTime, pending)
            .setGone(R.id.tvSettlement, item.approveStatus != 1)
    }
}
