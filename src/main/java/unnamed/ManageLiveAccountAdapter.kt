/*
 * Binds one trading account per row of a list (number, equity, status badges and an expandable
 * block of detail figures) from AccountTradeBean items. Subclasses supply only the account-type
 * badge background. The owner passes the total account count through setAccountCount, which
 * bindAccount reads to decide whether the switch icon shows. Two tri-state flags on each bean
 * choose between real values, "-" and "..." placeholders. The current account code and the
 * leverage icon are each loaded once, on first bind, and then reused.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cn.com.torrovo.R
import cn.com.torrovo.data.account.AccountTradeBean

import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class ManageLiveAccountAdapter :
    BaseQuickAdapter<AccountTradeBean, BaseViewHolder>(R.layout.item_manage_account_live_normal) {

    /**
     * Read only in bindAccount, so a new count reaches rows already on screen only after they are
     * rebound.
     */
    private var accountCount = 0
    val backgroundRes: Int = R.drawable.shape_ce35728_r100
    /**
     * Evaluated on the first bind and cached for the adapter's lifetime, so a later change of the
     * session account is not reflected in the card highlight.
     */
    private val currentAccountLazy = lazy {
        UserSession.getAccountCd()
    }
    /**
     * Uses the adapter's context, so it must not be read before the adapter is attached; the first
     * bind of a leverage row loads it.
     */
    private val leverageIconLazy = lazy {
        ContextCompat.getDrawable(context, R.drawable.draw_bitmap2_info12x12_c731e1e1e_c61ffffff)
    }
    private val currentAccountCode: String
        get() = currentAccountLazy.value

    private val leverageIcon: Drawable?
        get() = leverageIconLazy.value

    init {
        // Registers these ids so BaseQuickAdapter sends their taps to the child click listener
        // instead of treating them as row clicks.
        addChildClickViewIds(
            R.id.tvReset,
            R.id.tvDemoReset,
            R.id.llExt,
            R.id.ivSwitch,
            R.id.linearLayout,
            R.id.ivClose,
            R.id.ivSave,
            R.id.tvLeverage
        )
    }

    /**
     * Layout resource for the tvAccountType background, applied on every bind.
     */
    abstract fun accountTypeBackground(): Int

    override fun convert(holder: BaseViewHolder, item: AccountTradeBean) {
        bindAccount(holder, item)
    }

    fun bindAccount(holder: BaseViewHolder, bean: AccountTradeBean) {
        holder.setText(R.id.tvAccountType, context.getString(R.string.demo))
        holder.setBackgroundResource(R.id.tvAccountType, accountTypeBackground())
        holder.setGone(R.id.llEditNick, true)
        holder.setGone(R.id.linearLayout, true)

        holder.setText(R.id.tvAccountNo, bean.acountCd)
        val equitySuccess = bean.equitySuccess
        // equitySuccess "1" shows formatted equity (null, and so empty, if equity is missing), "2"
        // shows "-", and any other value, null included, shows "..." as a pending state.
        holder.setText(
            R.id.tvAccountAmount, when {
                equitySuccess == "1" -> {
                    bean.detailData?.equity?.let { equity ->
                        formatByCurrency(
                            equity,
                            StringUtils.nullToDefault(bean.detailData?.currencyType)
                        )
                    }
                }

                equitySuccess == "2" -> "-"
                else -> "..."
            }
        )
        holder.setText(
            R.id.tvAccountAmountUnit, if (bean.equitySuccess == "1") {
                bean.detailData?.currencyType
            } else {
                ""
            }
        )
        holder.setVisible(
            R.id.tvReset, bean.isArchive == true && !bean.showAccountInfo
        )
        holder.setVisible(R.id.tvDemoReset, true)
        holder.setGone(R.id.ivSwitch, accountCount <= 1)
        holder.setGone(R.id.tvLiveUpgrade, true)

        holder.setBackgroundResource(
            R.id.clAccountCard, if (currentAccountCode == bean.acountCd) {
                R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_r10
            } else {
                R.drawable.draw_shape_stroke_c331e1e1e_c33ffffff_r10
            }
        )

        // secondSuccess follows the same "1"/"2"/other scheme as equitySuccess, but for the detail
        // figures.
        when (bean.secondSuccess) {
            "1" -> {
                val guarantee = StringUtils.nullToDefault(bean.detailData?.guarantee)
                val equity = StringUtils.nullToDefault(bean.detailData?.equity)
                holder.setText(
                    R.id.tvWinRateNum,
                    bean.detailData?.profitRate?.let { it.formatDecimalString(2) + "%" } ?: "-"
                )
                holder.setText(
                    R.id.tvFreeMarginNum,
                    "${
                        formatByCurrency(
                            guarantee,
                            bean.detailData?.currencyType ?: ""
                        )
                    } ${bean.detailData?.currencyType}".cleanText(" ")
                )
                holder.setText(
                    R.id.tvProfitNum,
                    "${
                        formatByCurrency(
                            bean.detailData?.profit ?: "",
                            bean.detailData?.currencyType ?: ""
                        )
                    } ${bean.detailData?.currencyType}".cleanText(" ")
                )
                // When guarantee and equity, both passed through nullToDefault, are equal strings
                // (for example "1000" and "1000"), "---" is shown instead of payRate.
                holder.setText(
                    R.id.tvMarginLevelNum,
                    if (guarantee == equity) {
                        "---"
                    } else bean.detailData?.payRate?.let { it.formatDecimalString(2) + "%" } ?: "-"
                )
                val lastLogin =
                    bean.detailData?.lastLoginDate?.takeIf { !StringUtils3.isEmptyText(it) }
                        ?: ""
                holder.setText(R.id.tvLoginTime, context.getString(R.string.last_log_in_x, lastLogin))
                holder.setText(
                    R.id.tvTypeNum,
                    bean.detailData?.accountTypeName ?: "-"
                )
                // With isUL "1" the leverage text is shown as is; otherwise ":1" is appended, so
                // "500" becomes "500:1".
                holder.setText(
                    R.id.tvLeverageNum,
                    if (bean.isUL == "1") {
                        StringUtils.nullToDefault(bean.detailData?.leverage)
                    } else {
                        "${bean.detailData?.leverage}:1"
                    }
                )
                // The end drawable is set to null explicitly for other rows, because a recycled
                // view could still carry the icon.
                holder.getView<TextView>(R.id.tvLeverage)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        if (bean.isUL == "1") leverageIcon else null,
                        null
                    )
            }

            "2" -> {
                // Each detail field is overwritten in every branch so no values from a recycled
                // row remain.
                holder.setText(R.id.tvWinRateNum, "-")
                holder.setText(R.id.tvFreeMarginNum, "-")
                holder.setText(R.id.tvProfitNum, "-")
                holder.setText(R.id.tvMarginLevelNum, "-")
                holder.setText(R.id.tvTypeNum, "-")
                holder.setText(R.id.tvLeverageNum, "-")
                holder.setText(R.id.tvLoginTime, context.getString(R.string.last_log_in_x, ""))
            }

            else -> {
                holder.setText(R.id.tvWinRateNum, "...")
                holder.setText(R.id.tvFreeMarginNum, "...")
                holder.setText(R.id.tvProfitNum, "...")
                holder.setText(R.id.tvMarginLevelNum, "...")
                holder.setText(R.id.tvTypeNum, "...")
                holder.setText(R.id.tvLeverageNum, "...")
                holder.setText(R.id.tvLoginTime, context.getString(R.string.last_log_in_x, ""))
            }
        }

        val clAccountInfo = holder.getView<ConstraintLayout>(R.id.clAccountInfo)
        // The block is toggled only when the bean's state differs from the current visibility, and
        // the arrow image is changed only then as well.
        if (bean.showAccountInfo && clAccountInfo.visibility == View.GONE) {
            clAccountInfo.visibility = View.VISIBLE
            holder.setImageResource(
                R.id.ivExtent,
                R.drawable.draw_bitmap2_arrow_top10x10_c1e1e1e_cebffffff
            )

        } else if (!bean.showAccountInfo && clAccountInfo.visibility == View.VISIBLE) {
            clAccountInfo.visibility = View.GONE
            holder.setImageResource(
                R.id.ivExtent,
                R.drawable.draw_bitmap2_arrow_bottom10x10_c1e1e1e_cebffffff
            )
        }
    }

    /**
     * Store the total before rebinding rows; with 1 or fewer accounts each row hides ivSwitch.
     */
    fun setAccountCount(size: Int) {
        accountCount = size
    }
}
