package unnamed

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareAccountInfoData
import cn.com.torrovo.data.init.StShareAccountInfoData
import cn.com.torrovo.trade.data.AccountAmountType
import cn.com.torrovo.trade.data.AccountInfoCardBean
import cn.com.torrovo.trade.view.TradeAccountInfoViewMain

/** Account figures as the account boards and tab pagers show them. */
object AccountInfoFormatter {

    const val MARGIN_NORMAL = 0
    const val MARGIN_CALL = 1
    const val MARGIN_STOP_OUT = 2

    /**
     * The risk of the account's margin level against its margin call and stop-out levels (percent
     * texts; "--" or empty when unknown). A level of 0 means no open positions: normal.
     */
    fun marginLevelOf(info: ShareAccountInfoData): Int {
        val level = info.marginLevel
        if (level == 0.0) return MARGIN_NORMAL
        val stopOut = info.marginStopOut?.toDoubleOrNull()
        val call = info.marginCall?.toDoubleOrNull()
        return when {
            stopOut != null && level <= stopOut -> MARGIN_STOP_OUT
            call != null && level <= call -> MARGIN_CALL
            else -> MARGIN_NORMAL
        }
    }

    fun colorFor(marginLevel: Int, context: Context): Int = ContextCompat.getColor(
        context,
        when (marginLevel) {
            MARGIN_STOP_OUT -> R.color.cf44040
            MARGIN_CALL -> R.color.ce35728
            else -> R.color.c00c79c
        }
    )

    /** Shows the first page of a freshly bound tab pager. */
    fun setCurrentItem(pager: ViewPager2) {
        pager.setCurrentItem(0, false)
    }

    /** Keeps every page of a tab pager alive, so switching tabs does not reload them. */
    fun configureViewPager(pager: ViewPager2) {
        pager.offscreenPageLimit = maxOf(1, pager.adapter?.itemCount ?: 1)
    }

    /** The risk mark of a card's margin level: High at or below stop-out, Medium at or below margin call. */
    @JvmStatic
    fun marginRiskLevelOf(bean: AccountInfoCardBean): MarginRiskLevel {
        val level = bean.marginLevel
        if (level == 0.0) return MarginRiskLevel.Low
        val stopOut = bean.marginStopOut?.toDoubleOrNull()
        val call = bean.marginCall?.toDoubleOrNull()
        return when {
            stopOut != null && level <= stopOut -> MarginRiskLevel.High
            call != null && level <= call -> MarginRiskLevel.Medium
            else -> MarginRiskLevel.Low
        }
    }

    /** The margin level's colour by its risk (no positions: the plain text colour). */
    @JvmStatic
    fun marginLevelColorOf(bean: AccountInfoCardBean, context: Context): Int = when {
        bean.marginLevel == 0.0 -> context.getAttrColor(R.attr.color_c1e1e1e_cebffffff)
        else -> when (marginRiskLevelOf(bean)) {
            MarginRiskLevel.High -> ContextCompat.getColor(context, R.color.cf44040)
            MarginRiskLevel.Medium -> ContextCompat.getColor(context, R.color.ce35728)
            MarginRiskLevel.Low -> ContextCompat.getColor(context, R.color.c00c79c)
        }
    }

    /** Green for a profit, red for a loss, the plain text colour at zero. */
    @JvmStatic
    fun floatingPnlColorOf(bean: AccountInfoCardBean, context: Context): Int = signColor(bean.profit, context)

    /** Red for a negative balance, the plain text colour otherwise. */
    @JvmStatic
    fun balanceColorOf(bean: AccountInfoCardBean, context: Context): Int =
        if (bean.balance < 0) ContextCompat.getColor(context, R.color.cf44040) else context.getAttrColor(R.attr.color_c1e1e1e_cebffffff)

    private fun signColor(value: Double, context: Context): Int = when {
        value > 0 -> ContextCompat.getColor(context, R.color.c00c79c)
        value < 0 -> ContextCompat.getColor(context, R.color.cf44040)
        else -> context.getAttrColor(R.attr.color_c1e1e1e_cebffffff)
    }

    /** The name an account figure is tracked under. */
    @JvmStatic
    fun toTypeCode(type: AccountAmountType): String = when (type) {
        AccountAmountType.Equity -> "Equity"
        AccountAmountType.FloatingPnL -> "Floating PnL"
        AccountAmountType.MarginLevel -> "Margin Level"
        AccountAmountType.Credit -> "Credit"
        AccountAmountType.MarginAndFreeMargin -> "Margin/Free Margin"
        AccountAmountType.Balance -> "Balance"
    }

    @JvmStatic
    fun toVisibilityCode(visible: Boolean): String = if (visible) "Show" else "Hide"

    /** Shows or folds the account figures panel. */
    @JvmStatic
    fun applyVisibility(view: TradeAccountInfoViewMain, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The account's numbers as a card (its display texts are filled by the view model for the fields that changed). */
    @JvmStatic
    fun toCardBean(info: ShareAccountInfoData) = AccountInfoCardBean(
        equity = info.equity, profit = info.profit, marginLevel = info.marginLevel, marginCall = info.marginCall,
        marginStopOut = info.marginStopOut, credit = info.credit, margin = info.margin, freeMargin = info.freeMargin,
        balance = info.balance,
    )

    /** The copy-trading account's numbers as a card. */
    @JvmStatic
    fun toAccountInfoCardBean(info: StShareAccountInfoData) = AccountInfoCardBean(
        equity = info.equity, profit = info.profit, marginLevel = info.marginLevel, marginCall = info.marginCall,
        marginStopOut = info.marginStopOut, credit = info.credit, margin = info.margin, freeMargin = info.freeMargin,
        balance = info.balance,
    )

    /** The colour of the figure of [type]: P/L, margin level and balance by their values, the rest plain. */
    @JvmStatic
    fun getValueColor(type: AccountAmountType, context: Context, bean: AccountInfoCardBean): Int = when (type) {
        AccountAmountType.FloatingPnL -> floatingPnlColorOf(bean, context)
        AccountAmountType.MarginLevel -> marginLevelColorOf(bean, context)
        AccountAmountType.Balance -> balanceColorOf(bean, context)
        else -> context.getAttrColor(R.attr.color_c1e1e1e_cebffffff)
    }

    /** A floating P/L text with "+" before a gain ("1,234.50" gives "+1,234.50"); losses, zero and non-numbers as they are. */
    @JvmStatic
    fun formatPnl(pnl: String): String {
        val text = pnl.trim()
        val value = text.replace(",", "").toDoubleOrNull() ?: return pnl
        return if (value > 0 && !text.startsWith("+")) "+$text" else text
    }

    /** The view inside [root] that holds the input focus (an edit field), or null. */
    fun findFocusedView(root: View): View? = root.findFocus()

    /** The pixels between [view]'s bottom edge and the bottom of the screen. */
    fun getBottomSpace(view: View): Int {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return view.resources.displayMetrics.heightPixels - (location[1] + view.height)
    }
}
