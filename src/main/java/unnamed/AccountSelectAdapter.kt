package unnamed

import cn.com.torrovo.R
import cn.com.torrovo.data.account.AccountBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The live accounts a strategy can use: id over currency; with [isShowChecked] each row shows
 * whether it is the selected account.
 */
class AccountSelectAdapter(
    private val isShowChecked: Boolean = false
) : BaseQuickAdapter<AccountBean, BaseViewHolder>(R.layout.item_select_account_with_subinfo) {

    private var selectAccountId: String? = null

    fun setSelectAccountId(accountId: String?) {
        selectAccountId = accountId
    }

    override fun convert(holder: BaseViewHolder, item: AccountBean) {
        holder.setText(R.id.title, item.accountId.orEmpty())
            .setText(R.id.info, item.currency.orEmpty())
            .setGone(R.id.icon, !isShowChecked)
            .setImageResource(
                R.id.icon,
                if (selectAccountId == item.accountId) R.drawable.icon2_cb_tick_circle_c15b374
                else R.drawable.draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14
            )
    }
}
