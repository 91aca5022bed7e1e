package unnamed

import cn.com.torrovo.R
import cn.com.torrovo.common.view.popup.bean.SendSmsSwitchMethodBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Rows of the code-channel picker: the channel's icon and name. */
class SmsSwitchMethodAdapter :
    BaseQuickAdapter<SendSmsSwitchMethodBean, BaseViewHolder>(R.layout.item_send_sms_switch_method) {

    override fun convert(holder: BaseViewHolder, item: SendSmsSwitchMethodBean) {
        holder.setImageResource(R.id.ivIcon, item.iconResId)
        holder.setText(R.id.tvName, item.channelName)
    }
}
