/*
 * Binds account cards in a multi-type list: the init block maps three view types to layouts and
 * registers clickable child views, and bindAccountItem fills each card from an AccountTradeBean
 * according to its view type. Live cards show balance and detail fields in three states driven by
 * string flags on the item: "1" means data, "2" means no data, and anything else means still
 * loading. The current account code and an icon drawable are each read once, on first use, and
 * then kept for the life of the adapter instance.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.AccountTradeBean
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class AbstractAccountAdapter : AccountCardAdapter() {
    /**
     * Read from UserSession on first bind and cached afterwards; each item's acountCd is compared
     * with it to pick the highlighted card border.
     */
    private val accountCodeLazy = lazy {
        UserSession.getAccountCd()
    }

    private val currentAccountCode: String
        get() = accountCodeLazy.value

    /**
     * Resolved from the adapter's context on first use; if it is null, the leverage label gets no
     * end icon.
     */
    private val strokeDrawableLazy = lazy {
        ContextCompat.getDrawable(context, R.drawable.draw_bitmap2_info12x12_c731e1e1e_c61ffffff)
    }

    private val strokeDrawable: Drawable?
        get() = strokeDrawableLazy.value

    /**
     * Branches on the holder's view type: the virtual MT5 card only gets its border, while the
     * live normal card is fully populated.
     */
    override fun bindAccountItem(helper: BaseViewHolder, item: AccountTradeBean) {
        when(helper.itemViewType){
            LIVE_NORMAL_CARD -> {
                //真实账号|live
                helper.setText(R.id.tvAccountType,      context.getString(R.string.live))
                helper.setVisible(R.id.tvAccountType,   true)
                helper.setBackgroundResource(R.id.tvAccountType, R.drawable.shape_c00c79c_r100)
                helper.setGone(R.id.llEditNick,         true)
                helper.setVisible(R.id.linearLayout, true)
                // Falls back to the set-name prompt when the nickname is null or empty.
                helper.setText(R.id.tvAccountName,      if (item.nickName.isNullOrEmpty().not()) item.nickName else context.getString(R.string.set_account_name))
                helper.setText(R.id.tvReadOnly,         "(${context.getString(R.string.read_only)})")
                // Hidden unless the detail explicitly marks the account read-only; a null detail
                // hides it too.
                helper.setGone(R.id.tvReadOnly,         item.detailData?.readyOnlyAccount != true)
                helper.setText(R.id.tvAccountNo, item.acountCd)
                // equitySuccess "1" formats the equity in the account currency, "2" shows a dash,
                // and any other value, including null, shows an ellipsis; a null detail in the "1"
                // case yields null text.
                val accountAmount = when{
                    item.equitySuccess == "1" -> { //余额有值
                        item.detailData?.equity?.formatCurrencyAmount(
                            item.detailData?.currencyType.nullToEmpty()
                        )
                    }

                    item.equitySuccess == "2" -> { //余额无值
                        "-"
                    }

                    else -> { //加载中
                        "..."
                    }
                }
                helper.setText(R.id.tvAccountAmount, accountAmount)
                // The currency unit appears only next to a real amount, so the dash and ellipsis
                // states show no unit.
                helper.setText(R.id.tvAccountAmountUnit,  if(item.equitySuccess == "1") item.detailData?.currencyType.nullToEmpty() else "")
                helper.setGone(R.id.tvReset,            true)
                helper.setGone(R.id.tvDemoReset,        true)
                // The current account gets the stronger border; the archived block below replaces
                // it unconditionally, so an archived account never looks selected.
                helper.setBackgroundResource(R.id.clAccountCard, if(currentAccountCode == item.acountCd) R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_r10 else R.drawable.draw_shape_stroke_c331e1e1e_c33ffffff_r10)
                // Detail fields follow the same three-state rule as the balance, keyed on
                // secondSuccess instead of equitySuccess.
                when {
                    item.secondSuccess == "1" -> { //有值
                        val detailData = item.detailData
                        helper.setText(R.id.tvWinRateNum,       "${detailData?.profitRate?.formatDecimalString(2)}%")
                        helper.setText(R.id.tvFreeMarginNum,    "${(detailData?.guarantee ?: "").formatCurrencyAmount(detailData?.currencyType ?: "")} ${detailData?.currencyType}".cleanText(" "))
                        helper.setText(R.id.tvProfitNum,        "${(detailData?.profit ?: "").formatCurrencyAmount(detailData?.currencyType ?: "")} ${detailData?.currencyType}".cleanText(" "))
                        // Both values are parsed with the same default, so a missing guarantee and
                        // a missing equity compare equal. When they are equal the margin level
                        // shows "---"; for example, "1000" and "1000" give "---", while "800" and
                        // "1000" show payRate with two decimals and a percent sign.
                        val accountGuarantee =  detailData?.guarantee.parseNumberOrDefault()
                        val accountEquity =  detailData?.equity.parseNumberOrDefault()
                        helper.setText(R.id.tvMarginLevelNum,   if (accountGuarantee == accountEquity) "---" else "${detailData?.payRate?.formatDecimalString(2)}%")
                        val lastLoginDate = detailData?.lastLoginDate
                        // A null or empty last-login date fills the label's placeholder with an
                        // empty string rather than hiding the label.
                        helper.setText(R.id.tvLoginTime,        context.getString(R.string.last_log_in_x, if (lastLoginDate == null || StringUtils3.isEmptyText(lastLoginDate)) "" else detailData?.lastLoginDate))
                        helper.setText(R.id.tvTypeNum,          detailData?.accountTypeName ?: "-")
                        // When isUL is "1" the leverage is shown as given and the label gets the
                        // stroke icon; otherwise it is rendered as a ratio, so "500" becomes
                        // "500:1".
                        helper.setText(R.id.tvLeverageNum,      if (item.isUL == "1") detailData?.leverage.nullToEmpty() else "${detailData?.leverage}:1")
                        helper.getView<TextView>(R.id.tvLeverage).setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, if (item.isUL == "1") strokeDrawable else null,null)
                        // The upgrade prompt is shown only for ECN-upgradable accounts, and only
                        // when the stored supervise number is "1" or "14", each naming a different
                        // target; any other value hides it.
                        if (detailData?.ecnUpgrade == true) {
                            helper.setGone(R.id.tvLiveUpgrade, false)
                            val superviseNum = SpManager.getSuperviseNum("")
                            when (superviseNum) {
                                "1" -> {
                                    helper.setText(R.id.tvLiveUpgrade, context.getString(R.string.upgrade_to_x, "Raw Premium"))
                                }

                                "14" -> {
                                    helper.setText(R.id.tvLiveUpgrade, context.getString(R.string.upgrade_to_x, "Pro ECN"))
                                }

                                else -> helper.setGone(R.id.tvLiveUpgrade, true)
                            }
                        } else {
                            helper.setGone(R.id.tvLiveUpgrade, true)
                        }
                    }

                    // Each state sets every detail field and hides the upgrade prompt, so a
                    // recycled holder keeps no values from another account.
                    item.secondSuccess == "2" -> { //无值
                        helper.setText(R.id.tvWinRateNum,       "-")
                        helper.setText(R.id.tvFreeMarginNum,    "-")
                        helper.setText(R.id.tvProfitNum,        "-")
                        helper.setText(R.id.tvMarginLevelNum,   "-")
                        helper.setText(R.id.tvTypeNum,          "-")
                        helper.setText(R.id.tvLeverageNum,      "-")
                        helper.setText(R.id.tvLoginTime,        context.getString(R.string.last_log_in_x, ""))
                        helper.setGone(R.id.tvLiveUpgrade, true)
                    }

                    else -> { //加载中
                        helper.setText(R.id.tvWinRateNum,       "...")
                        helper.setText(R.id.tvFreeMarginNum,    "...")
                        helper.setText(R.id.tvProfitNum,        "...")
                        helper.setText(R.id.tvMarginLevelNum,   "...")
                        helper.setText(R.id.tvTypeNum,          "...")
                        helper.setText(R.id.tvLeverageNum,      "...")
                        helper.setText(R.id.tvLoginTime,        context.getString(R.string.last_log_in_x, ""))
                        helper.setGone(R.id.tvLiveUpgrade, true)
                    }
                }

                // Archived accounts are greyed out: the border, text colours, type badge and arrow
                // all switch to the muted theme colour, overriding what the earlier steps set.
                if (item.isArchive == true) {
                    val unselectColorId = R.attr.color_c731e1e1e_c61ffffff
                    helper.setBackgroundResource(R.id.clAccountCard,        R.drawable.draw_shape_stroke_c331e1e1e_c33ffffff_r10)
                    helper.setTextColor(R.id.tvAccountName,                 context.getThemeColor(unselectColorId))
                    helper.setTextColor(R.id.tvAccountNo,                   context.getThemeColor(unselectColorId))
                    helper.setTextColor(R.id.tvAccountAmount,               context.getThemeColor(unselectColorId))
                    helper.setTextColor(R.id.tvAccountAmountUnit,           context.getThemeColor(unselectColorId))
                    helper.setTextColor(R.id.tvWinRate,                     context.getThemeColor(unselectColorId))
                    helper.setTextColor(R.id.tvWinRateNum,                  context.getThemeColor(unselectColorId))
                    helper.setTextColor(R.id.tvFreeMargin,                  context.getThemeColor(unselectColorId))
                    helper.setTextColor(R.id.tvFreeMarginNum,               context.getThemeColor(unselectColorId))
                    helper.setTextColor(R.id.tvMarginLevel,                 context.getThemeColor(unselectColorId))
                    helper.setTextColor(R.id.tvMarginLevelNum,              context.getThemeColor(unselectColorId))
                    helper.setTextColor(R.id.tvProfit,                      context.getThemeColor(unselectColorId))
                    helper.setTextColor(R.id.tvProfitNum,                   context.getThemeColor(unselectColorId))
                    helper.setTextColor(R.id.tvLoginTime,                   context.getThemeColor(unselectColorId))
                    helper.setTextColor(R.id.tvType,                        context.getThemeColor(unselectColorId))
                    helper.setTextColor(R.id.tvTypeNum,                     context.getThemeColor(unselectColorId))
                    helper.setTextColor(R.id.tvLeverage,                    context.getThemeColor(unselectColorId))
                    helper.setTextColor(R.id.tvLeverageNum,                 context.getThemeColor(unselectColorId))

                    helper.setText(R.id.tvAccountType,                      context.resources.getString(R.string.archived))
                    helper.setBackgroundResource(R.id.tvAccountType,        R.drawable.draw_shape_c731e1e1e_c61ffffff_r100)
                    helper.setImageResource(R.id.ivArrow,                   R.drawable.draw_bitmap2_arrow_end10x10_c731e1e1e_c61ffffff)
                }
                val clAccountInfo = helper.getView<ConstraintLayout>(R.id.clAccountInfo)
                val ivExtent = helper.getView<ImageView>(R.id.ivExtent)
                // The expanded state lives on the item; visibility and the expand arrow change
                // only when the current visibility disagrees with showAccountInfo, so rebinding a
                // card that already matches leaves it untouched.
                if (item.showAccountInfo) {
                    if (clAccountInfo.visibility == View.GONE) {
                        clAccountInfo.visibility = View.VISIBLE
                        helper.setImageResource(R.id.ivExtent, if(item.isArchive == true) R.drawable.draw_bitmap2_arrow_top10x10_c731e1e1e_c61ffffff else R.drawable.draw_bitmap2_arrow_top10x10_c1e1e1e_cebffffff)
                    }
                } else {
                    if (clAccountInfo.visibility == View.VISIBLE) {
                        clAccountInfo.visibility = View.GONE
                        helper.setImageResource(R.id.ivExtent, if(item.isArchive == true) R.drawable.draw_bitmap2_arrow_bottom10x10_c731e1e1e_c61ffffff else R.drawable.draw_bitmap2_arrow_bottom10x10_c1e1e1e_cebffffff)
                    }
                }
            }

            VIRTUAL_MT5 -> {
                helper.setBackgroundResource(R.id.clAccountCard, if(currentAccountCode == item.acountCd) R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_r10 else R.drawable.draw_shape_stroke_c331e1e1e_c33ffffff_r10)
            }
        }
    }

    /**
     * These are the view-type keys that init registers and bindAccountItem branches on.
     */
    companion object {
        private val LIVE_NORMAL_CARD = 1
        private val LIVE_APPLYING = 2
        private val VIRTUAL_MT5 = 3
    }

    /**
     * Runs at construction, so all three layouts and the child click ids are registered before any
     * item is bound; taps on these ids go to the adapter's child click listener.
     */
    init {
        addItemType(LIVE_NORMAL_CARD, R.layout.item_manage_account_live_normal)
        addItemType(LIVE_APPLYING, R.layout.item_manage_account_live_applying)
        addItemType(VIRTUAL_MT5, R.layout.item_manage_account_live_virtual_mt5)

        addChildClickViewIds(
            R.id.tvSetupNow,
            R.id.llExt,
            R.id.linearLayout,
            R.id.ivClose,
            R.id.ivSave,
            R.id.tvLiveUpgrade,
            R.id.tvLeverage
        )
    }
}
