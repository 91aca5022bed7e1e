package unnamed

import cn.com.torrovo.R
import cn.com.torrovo.data.depositcoupon.UserAccountData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The accounts a deposit can go to: number (or copy-trading label), type and currency, balance;
 * the account the deposit is for is framed.
 */
class AccountListAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_deposit_switch_account) {

    private var selectedAccountId: String? = null

    fun setSelectedAccountId(accountId: String?) {
        selectedAccountId = accountId
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        val account = item as? UserAccountData.Account ?: return
        holder.setText(R.id.tvAccount, account.getShowItemValue())
            .setText(R.id.tvAccountInfo, listOfNotNull(account.accountTypeName, account.currencyType).joinToString(" "))
            .setText(R.id.tvBalance, "${account.balance.orEmpty()} ${account.currencyType.orEmpty()}".trim())
        holder.itemView.setBackgroundResource(
            if (account.accountId != null && account.accountId == selectedAccountId) R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_r10
            else R.drawable.draw_shape_c0a1e1e1e_c0affffff_r4
        )
    }
}
