package unnamed

import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.ui.card.otp.data.SwitchMethodBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The same list under the name the OTP screen uses. */
typealias SwitchAdapter = SwitchMethodAdapter

/**
 * The other verification methods offered in the "switch verification" sheet (one row each: icon,
 * method, where the code goes). An empty description hides its line.
 */
class SwitchMethodAdapter(data: MutableList<SwitchMethodBean>? = null) :
    BaseQuickAdapter<SwitchMethodBean, BaseViewHolder>(R.layout.item_otp_switch_method, data) {

    override fun convert(holder: BaseViewHolder, item: SwitchMethodBean) {
        holder.setImageResource(R.id.ivIcon, item.iconResId)
            .setText(R.id.tvTitle, item.title.orEmpty())
            .setText(R.id.tvContent, item.content.orEmpty())
            .setGone(R.id.tvContent, item.content.isNullOrEmpty())
        holder.getView<View>(R.id.viewLine).visibility = if (item.isShowBottomLine) View.VISIBLE else View.GONE
    }
}
