package unnamed

import cn.com.torrovo.R
import cn.com.torrovo.data.msg.NoticeBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The notices of one message tab ([type]): title, text and time, with a dot while unread.
 * A "READ" payload rebinds only the dot.
 */
class NoticeAdapter(val type: String) : BaseQuickAdapter<NoticeBean, BaseViewHolder>(R.layout.item_notice) {

    override fun convert(holder: BaseViewHolder, item: NoticeBean) {
        holder.setText(R.id.tvTitle, item.firstTitle.ifNull())
        // Messages without a body carry their lines in secondTitle.
        holder.setText(R.id.tvContent, item.content ?: item.secondTitle?.joinToString("\n").ifNull())
        holder.setText(R.id.tvTime, item.publishTime.ifNull())
        holder.setGone(R.id.viewRedDot, item.read != false)
    }

    override fun convert(holder: BaseViewHolder, item: NoticeBean, payloads: List<Any>) {
        if (payloads.contains("READ")) holder.setGone(R.id.viewRedDot, item.read != false)
    }
}
