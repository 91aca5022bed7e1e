package unnamed

import cn.com.torrovo.R
import cn.com.torrovo.common.view.popup.bean.AccountTypeTipBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The rows of the account-type and platform explanation sheets: a title with an optional label
 * (its own background and text colour), then up to three tips; a missing tip hides its line.
 */
class AccountTypeTipAdapter : BaseQuickAdapter<AccountTypeTipBean, BaseViewHolder>(R.layout.item_account_type_tip) {

    fun setTips(list: List<AccountTypeTipBean>) = setList(list)

    fun replaceTips(list: List<AccountTypeTipBean>) = setList(list)

    override fun convert(holder: BaseViewHolder, item: AccountTypeTipBean) {
        holder.setText(R.id.tvTitle, item.title.orEmpty())
            .setText(R.id.tvTip1, item.tip1.orEmpty())
            .setGone(R.id.tvTip1, item.tip1.isNullOrEmpty())
            .setText(R.id.tvTip2, item.tip2.orEmpty())
            .setGone(R.id.tvTip2, item.tip2.isNullOrEmpty())
            .setText(R.id.tvTip3, item.tip3.orEmpty())
            .setGone(R.id.tvTip3, item.tip3.isNullOrEmpty())
            .setText(R.id.tvLabel, item.labelStr.orEmpty())
            .setGone(R.id.tvLabel, item.labelStr.isNullOrEmpty())
        item.labelBgRes?.let { holder.setBackgroundResource(R.id.tvLabel, it) }
        item.labelStrColor?.let { holder.setTextColor(R.id.tvLabel, it) }
    }
}
