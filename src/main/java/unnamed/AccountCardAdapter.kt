package unnamed

import cn.com.torrovo.R
import cn.com.torrovo.data.account.AccountTradeBean
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The account cards of the account manager's lists: one layout per kind of account
 * ([AccountTradeBean.itemType]), registered by the subclass; [bindAccountItem] fills a card.
 */
abstract class AccountCardAdapter : BaseMultiItemQuickAdapter<AccountTradeBean, BaseViewHolder>() {

    abstract fun bindAccountItem(helper: BaseViewHolder, item: AccountTradeBean)

    override fun convert(holder: BaseViewHolder, item: AccountTradeBean) = bindAccountItem(holder, item)
}

/** The live accounts' list on the account manager. */
class LiveAccountAdapter : AbstractAccountAdapter()

/** The demo accounts' list on the account manager. */
class ManageDemoAccountAdapter : ManageLiveAccountAdapter() {
    override fun accountTypeBackground(): Int = R.drawable.shape_ce35728_r100
}

/**
 * The copy-trading accounts' list on the account manager: each card shows the account's copy
 * equity ([AccountTradeBean.stDetailData]) and, unfolded, its copy-trading figures.
 */
class CopyTradingAccountAdapter :
    com.chad.library.adapter.base.BaseQuickAdapter<AccountTradeBean, BaseViewHolder>(R.layout.item_manage_account_live_normal) {

    private val currentAccountCode by lazy { UserSession.getAccountCd() }

    init {
        addChildClickViewIds(R.id.llExt, R.id.linearLayout, R.id.ivClose, R.id.ivSave, R.id.tvReactivate)
    }

    override fun convert(holder: BaseViewHolder, item: AccountTradeBean) {
        val detail = item.stDetailData
        val currency = detail.currencyType.nullToEmpty()
        val archived = item.isArchive == true
        holder.setText(R.id.tvAccountType, context.getString(if (archived) R.string.archived else R.string.copy_trading))
            .setBackgroundResource(R.id.tvAccountType, if (archived) R.drawable.draw_shape_c731e1e1e_c61ffffff_r100 else R.drawable.shape_c00c79c_r100)
            .setText(R.id.tvAccountName, item.nickName.takeUnless { it.isNullOrEmpty() } ?: context.getString(R.string.set_account_name))
            .setGone(R.id.tvReadOnly, detail.readOnly != true)
            .setText(R.id.tvReadOnly, "(${context.getString(R.string.read_only)})")
            .setText(R.id.tvAccountNo, item.acountCd)
            .setGone(R.id.llEditNick, true)
            .setGone(R.id.tvReset, true)
            .setGone(R.id.tvDemoReset, true)
            .setGone(R.id.tvLiveUpgrade, true)
            .setGone(R.id.ivSwitch, true)
            .setGone(R.id.tvReactivate, !archived)
            .setBackgroundResource(
                R.id.clAccountCard,
                if (!archived && currentAccountCode == item.acountCd) R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_r10
                else R.drawable.draw_shape_stroke_c331e1e1e_c33ffffff_r10
            )
        // equitySuccess: "1" the equity arrived, "2" it is unavailable, else it is loading.
        holder.setText(R.id.tvAccountAmount, when (item.equitySuccess) {
            "1" -> detail.equity.orEmpty().formatCurrencyAmount(currency)
            "2" -> "-"
            else -> "..."
        }).setText(R.id.tvAccountAmountUnit, if (item.equitySuccess == "1") currency else "")

        holder.setText(R.id.tvWinRate, context.getString(R.string.floating_pnl))
            .setText(R.id.tvFreeMargin, context.getString(R.string.free_margin))
            .setText(R.id.tvMarginLevel, context.getString(R.string.margin_level))
        // secondSuccess uses the same codes for the unfolded figures.
        when (item.secondSuccess) {
            "1" -> holder.setText(R.id.tvWinRateNum, "${detail.followFloatingPl.orEmpty().formatCurrencyAmount(currency)} $currency".cleanText(" "))
                .setText(R.id.tvFreeMarginNum, "${detail.freeMargin.orEmpty().formatCurrencyAmount(currency)} $currency".cleanText(" "))
                .setText(R.id.tvProfitNum, "${detail.followProfit.orEmpty().formatCurrencyAmount(currency)} $currency".cleanText(" "))
                .setText(R.id.tvMarginLevelNum, "${detail.marginLevel.formatDecimalString(2)}%")
                .setText(R.id.tvTypeNum, detail.accountTypeName ?: "-")
                .setText(R.id.tvLeverageNum, "${detail.leverage}:1")
                .setText(R.id.tvLoginTime, context.getString(R.string.last_log_in_x, detail.lastLoginDate.orEmpty()))
            else -> {
                val text = if (item.secondSuccess == "2") "-" else "..."
                listOf(R.id.tvWinRateNum, R.id.tvFreeMarginNum, R.id.tvProfitNum, R.id.tvMarginLevelNum, R.id.tvTypeNum, R.id.tvLeverageNum)
                    .forEach { holder.setText(it, text) }
                holder.setText(R.id.tvLoginTime, context.getString(R.string.last_log_in_x, ""))
            }
        }
        holder.setGone(R.id.clAccountInfo, !item.showAccountInfo)
            .setImageResource(
                R.id.ivExtent,
                if (item.showAccountInfo) R.drawable.draw_bitmap2_arrow_top10x10_c1e1e1e_cebffffff
                else R.drawable.draw_bitmap2_arrow_bottom10x10_c1e1e1e_cebffffff
            )
    }
}
