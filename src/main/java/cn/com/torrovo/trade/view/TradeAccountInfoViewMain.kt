/*
 * Shows six account figures (equity, floating PnL, margin level, credit, margin/free margin,
 * balance) as tiles that can be selected, and treats each tile title as a help tap. The init block
 * fills the item list and applies the first selection, then wires the clicks. A tile click first
 * notifies onSelectListener and then calls setSelectedType, which stores currentType and restyles
 * every AccountAmountType tile as selected or normal. A title click only forwards its type to
 * onTipClickListener. Value setters and getters go straight to the bound TextViews, and
 * setAccountInfoOriginalState fills every value with a placeholder.
 */
package cn.com.torrovo.trade.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.torrovo.R
import cn.com.torrovo.trade.data.AccountAmountType
import unnamed.AccountInfoItem
import unnamed.ContextColorUtils
import unnamed.LazyFactory
import unnamed.MarginRiskLevel
import unnamed.TradeAccountInfoBinding
import unnamed.ViewUtils2

/**
 * 交易页账户信息区域视图。
 *
 * 统一管理账户信息指标选中态、数值文本更新、风险图标展示和提示回调。
 */
@SuppressLint("ViewConstructor")
open class TradeAccountInfoViewMain @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /** 当前布局绑定。 */
    private val binding = LazyFactory.create { createBinding(context) }
    /** 所有账户指标项配置。 */
    private val items = mutableListOf<AccountInfoItem>()
    /** 当前选中的指标类型。 */
    private var currentType: AccountAmountType = AccountAmountType.Equity
    /** 主文本色。 */
    private val primaryTextColor = LazyFactory.create { resolvePrimaryTextColor(context) }
    /** 次要文本色。 */
    private val secondaryTextColor = LazyFactory.create { resolveSecondaryTextColor(context) }
    /** 账户指标点击回调。 */
    private var onSelectListener: ((AccountAmountType) -> Unit)? = null
    /** 提示点击回调。 */
    private var onTipClickListener: ((AccountAmountType) -> Unit)? = null

    /**
     * Runs after the property initializers above it, because Kotlin runs initializers and init
     * blocks in the order they are written; items, currentType and the color holders must stay
     * declared above this block, or initView would find them uninitialized.
     */
    init {
        initView()
        initListener()
    }

    /** 创建账户信息视图绑定对象。 */
    private fun createBinding(context: Context): TradeAccountInfoBinding {
        // The two-argument inflate passes this view as the parent, so the layout's views are
        // attached directly to this ConstraintLayout.
        return TradeAccountInfoBinding.inflate(LayoutInflater.from(context), this)
    }

    /** 视图绑定对象。 */
    val mBinding: TradeAccountInfoBinding
        get() = binding.value
    /** 当前选中的账户指标类型。 */
    val selectedType: AccountAmountType
        get() = currentType
    /** 重置按钮入口视图。 */
    val resetEntry: ImageView
        get() = mBinding.ivReset
    /** 主文本色当前值。 */
    private val primaryColor: Int
        get() = primaryTextColor.value
    /** 次要文本色当前值。 */
    private val secondaryColor: Int
        get() = secondaryTextColor.value

    /** 初始化视图文案和账户指标项。 */
    private fun initView() {
        // The combined title is built in code by joining the two strings with a slash; for
        // example, "Margin" and "Free Margin" would give "Margin/Free Margin".
        mBinding.tvMarginAndFreeMarginTitle.text =
            context.getString(R.string.margin) + "/" + context.getString(R.string.free_margin)

        // Each entry ties a tile container and its title view to one AccountAmountType.
        // setSelectedType walks only this list, so a tile left out here would never be highlighted
        // or dimmed.
        items += AccountInfoItem(
            mBinding.clEquity,
            mBinding.tvEquityTitle,
            AccountAmountType.Equity
        )
        items += AccountInfoItem(
            mBinding.clFloatingPnl,
            mBinding.tvFloatingPnlTitle,
            AccountAmountType.FloatingPnL
        )
        items += AccountInfoItem(
            mBinding.clMarginLevel,
            mBinding.tvMarginLevelTitle,
            AccountAmountType.MarginLevel
        )
        items += AccountInfoItem(
            mBinding.clCredit,
            mBinding.tvCreditTitle,
            AccountAmountType.Credit
        )
        items += AccountInfoItem(
            mBinding.clMarginAndFreeMargin,
            mBinding.tvMarginAndFreeMarginTitle,
            AccountAmountType.MarginAndFreeMargin
        )
        items += AccountInfoItem(
            mBinding.clBalance,
            mBinding.tvBalanceTitle,
            AccountAmountType.Balance
        )

        // Applies the starting style: currentType begins as Equity, so the equity tile gets the
        // selected background and a bold primary-colored title, while the other five get the
        // normal look.
        setSelectedType(currentType)
    }

    /**
     * 注册账户指标点击与提示点击事件。
     */
    fun initListener() {
        // 点击账户指标时切换选中态。
        ViewUtils2.setOnDebouncedClick(mBinding.clEquity, action = { onSelectEquity(it) })
        ViewUtils2.setOnDebouncedClick(mBinding.clFloatingPnl, action = { onSelectFloatingPnL(it) })
        ViewUtils2.setOnDebouncedClick(mBinding.clMarginLevel, action = { onSelectMarginLevel(it) })
        ViewUtils2.setOnDebouncedClick(mBinding.clCredit, action = { onSelectCredit(it) })
        ViewUtils2.setOnDebouncedClick(mBinding.clMarginAndFreeMargin, action = { onSelectMarginAndFreeMargin(it) })
        ViewUtils2.setOnDebouncedClick(mBinding.clBalance, action = { onSelectBalance(it) })

        // 点击提示标题时回调外部处理。
        ViewUtils2.setOnDebouncedClick(mBinding.tvEquityTitle, action = { onTipClickEquity(it) })
        ViewUtils2.setOnDebouncedClick(mBinding.tvFloatingPnlTitle, action = { onTipClickFloatingPnL(it) })
        ViewUtils2.setOnDebouncedClick(mBinding.tvMarginLevelTitle, action = { onTipClickMarginLevel(it) })
        ViewUtils2.setOnDebouncedClick(mBinding.tvCreditTitle, action = { onTipClickCredit(it) })
        ViewUtils2.setOnDebouncedClick(mBinding.tvMarginAndFreeMarginTitle, action = { onTipClickMarginAndFreeMargin(it) })
        ViewUtils2.setOnDebouncedClick(mBinding.tvBalanceTitle, action = { onTipClickBalance(it) })
    }

    /**
     * 点击权益项时切换选中态并回调。
     */
    private fun onSelectEquity(view: View) {
        // The callback runs before setSelectedType, so selectedType read inside the callback still
        // returns the previous type. Clicking the tile that is already selected still fires the
        // callback.
        onSelectListener?.invoke(AccountAmountType.Equity)
        setSelectedType(AccountAmountType.Equity)
    }

    /**
     * 点击浮动盈亏项时切换选中态并回调。
     */
    private fun onSelectFloatingPnL(view: View) {
        onSelectListener?.invoke(AccountAmountType.FloatingPnL)
        setSelectedType(AccountAmountType.FloatingPnL)
    }

    /**
     * 点击保证金比率项时切换选中态并回调。
     */
    private fun onSelectMarginLevel(view: View) {
        onSelectListener?.invoke(AccountAmountType.MarginLevel)
        setSelectedType(AccountAmountType.MarginLevel)
    }

    /**
     * 点击信用额项时切换选中态并回调。
     */
    private fun onSelectCredit(view: View) {
        onSelectListener?.invoke(AccountAmountType.Credit)
        setSelectedType(AccountAmountType.Credit)
    }

    /**
     * 点击保证金/可用保证金项时切换选中态并回调。
     */
    private fun onSelectMarginAndFreeMargin(view: View) {
        onSelectListener?.invoke(AccountAmountType.MarginAndFreeMargin)
        setSelectedType(AccountAmountType.MarginAndFreeMargin)
    }

    /**
     * 点击余额项时切换选中态并回调。
     */
    private fun onSelectBalance(view: View) {
        onSelectListener?.invoke(AccountAmountType.Balance)
        setSelectedType(AccountAmountType.Balance)
    }

    /**
     * 点击权益提示时透传事件给外部。
     */
    private fun onTipClickEquity(view: View) {
        // Tip clicks never change currentType or the tile styling; with no listener set, the tap
        // does nothing.
        onTipClickListener?.invoke(AccountAmountType.Equity)
    }

    /**
     * 点击浮动盈亏提示时透传事件给外部。
     */
    private fun onTipClickFloatingPnL(view: View) {
        onTipClickListener?.invoke(AccountAmountType.FloatingPnL)
    }

    /**
     * 点击保证金比率提示时透传事件给外部。
     */
    private fun onTipClickMarginLevel(view: View) {
        onTipClickListener?.invoke(AccountAmountType.MarginLevel)
    }

    /**
     * 点击信用额提示时透传事件给外部。
     */
    private fun onTipClickCredit(view: View) {
        onTipClickListener?.invoke(AccountAmountType.Credit)
    }

    /**
     * 点击保证金/可用保证金提示时透传事件给外部。
     */
    private fun onTipClickMarginAndFreeMargin(view: View) {
        onTipClickListener?.invoke(AccountAmountType.MarginAndFreeMargin)
    }

    /**
     * 点击余额提示时透传事件给外部。
     */
    private fun onTipClickBalance(view: View) {
        onTipClickListener?.invoke(AccountAmountType.Balance)
    }

    /**
     * 设置账户指标点击回调。
     */
    fun setOnSelectListener(onSelectListener: (AccountAmountType) -> Unit) {
        // Only one listener is held, and setting a new one replaces the previous one. No method
        // here clears it back to null.
        this.onSelectListener = onSelectListener
    }

    /**
     * 设置提示点击回调。
     */
    fun setOnTipClickListener(onTipClickListener: (AccountAmountType) -> Unit) {
        this.onTipClickListener = onTipClickListener
    }

    /**
     * 写入权益文案。
     *
     * @param equity 要展示的权益文案。
     */
    fun setEquityText(equity: String) {
        // The text goes through ViewUtils2.setTextWithEmptyDash, so getEquityText later returns
        // whatever the view shows after that helper, not necessarily the exact string passed in.
        ViewUtils2.setTextWithEmptyDash(mBinding.tvEquity, equity)
    }

    /**
     * 读取权益文案。
     */
    fun getEquityText() = mBinding.tvEquity.text.toString()

    /**
     * 写入浮动盈亏文案。
     *
     * @param pnl 要展示的浮动盈亏文案。
     */
    fun setFloatingPnLText(pnl: String) {
        ViewUtils2.setTextWithEmptyDash(mBinding.tvFloatingPnl, pnl)
    }

    /**
     * 读取浮动盈亏文案。
     */
    fun getFloatingPnLText() = mBinding.tvFloatingPnl.text.toString()

    /**
     * 写入浮动盈亏文本颜色。
     *
     * @param color 目标文本颜色。
     */
    fun setFloatingPnlColor(color: Int) {
        // Expects a resolved color int, as setAccountInfoOriginalState passes with primaryColor,
        // not a color resource id.
        ViewUtils2.setTextColor(mBinding.tvFloatingPnl, color)
    }

    /**
     * 写入保证金比率文案。
     *
     * @param marginLevel 要展示的保证金比率文案。
     */
    fun setMarginLevelText(marginLevel: String) {
        ViewUtils2.setTextWithEmptyDash(mBinding.tvMarginLevel, marginLevel)
    }

    /**
     * 写入保证金比率文本颜色。
     *
     * @param color 目标文本颜色。
     */
    fun setMarginLevelColor(color: Int) {
        ViewUtils2.setTextColor(mBinding.tvMarginLevel, color)
    }

    /**
     * 读取保证金比率文案。
     */
    fun getMarginLevelText() = mBinding.tvMarginLevel.text.toString()

    /**
     * 根据风险等级切换保证金比率图标。
     *
     * @param type 当前保证金比率风险等级。
     */
    open fun setMarginRiskLevel(type: MarginRiskLevel) {
        // Open so subclasses can supply other drawables. setAccountInfoOriginalState calls it, so
        // an override also decides the placeholder icon.
        when (type) {
            MarginRiskLevel.Low -> {
                mBinding.ivMarginRiskLevel.setImageResource(R.drawable.img_low_risk)
            }

            MarginRiskLevel.Medium -> {
                mBinding.ivMarginRiskLevel.setImageResource(R.drawable.img_medium_risk)
            }

            MarginRiskLevel.High -> {
                mBinding.ivMarginRiskLevel.setImageResource(R.drawable.img_high_risk)
            }
        }
    }

    /**
     * 读取信用额文案。
     */
    fun getCreditText() = mBinding.tvCredit.text.toString()

    /**
     * 读取保证金/可用保证金文案。
     */
    fun getMarginAndFreeMarginText() = mBinding.tvMarginAndFreeMargin.text.toString()

    /**
     * 读取余额文案。
     */
    fun getBalanceText() = mBinding.tvBalance.text.toString()

    /**
     * 写入信用额文案。
     *
     * @param credit 要展示的信用额文案。
     */
    fun setCreditText(credit: String) {
        ViewUtils2.setTextWithEmptyDash(mBinding.tvCredit, credit)
    }

    /**
     * 写入保证金/可用保证金文案。
     *
     * @param freeMargin 要展示的保证金/可用保证金文案。
     */
    fun setMarginAndFreeMarginText(freeMargin: String) {
        ViewUtils2.setTextWithEmptyDash(mBinding.tvMarginAndFreeMargin, freeMargin)
    }

    /**
     * 写入余额文案。
     *
     * @param balance 要展示的余额文案。
     */
    fun setBalanceText(balance: String) {
        ViewUtils2.setTextWithEmptyDash(mBinding.tvBalance, balance)
    }

    /**
     * 写入账户指标原始态展示。
     */
    fun setAccountInfoOriginalState() {
        // Every value shows "...", floating PnL and margin level go back to the primary color, and
        // the risk icon shows the low level. The balance color, the titles and the current
        // selection are left as they are.
        setEquityText("...")
        setFloatingPnLText("...")
        setFloatingPnlColor(primaryColor)
        setMarginLevelText("...")
        setMarginLevelColor(primaryColor)
        setMarginRiskLevel(MarginRiskLevel.Low)
        setCreditText("...")
        setMarginAndFreeMarginText("...")
        setBalanceText("...")
    }

    /**
     * 写入权益提示标题。
     *
     * @param title 权益提示标题。
     */
    fun setEquityTitle(title: String) {
        // Titles are set directly, without the empty-dash helper. These title views are also the
        // tip click targets, and changing their text leaves that click wiring in place.
        mBinding.tvEquityTitle.text = title
    }

    /**
     * 写入浮动盈亏提示标题。
     *
     * @param title 浮动盈亏提示标题。
     */
    fun setFloatingPnLTitle(title: String) {
        mBinding.tvFloatingPnlTitle.text = title
    }

    /**
     * 写入保证金比率提示标题。
     *
     * @param title 保证金比率提示标题。
     */
    fun setMarginLevelTitle(title: String) {
        mBinding.tvMarginLevelTitle.text = title
    }

    /**
     * 写入信用额提示标题。
     *
     * @param title 信用额提示标题。
     */
    fun setCreditTitle(title: String) {
        mBinding.tvCreditTitle.text = title
    }

    /**
     * 写入保证金/可用保证金提示标题。
     *
     * @param title 保证金/可用保证金提示标题。
     */
    fun setMarginAndFreeMarginTitle(title: String) {
        mBinding.tvMarginAndFreeMarginTitle.text = title
    }

    /**
     * 写入余额提示标题。
     *
     * @param title 余额提示标题。
     */
    fun setBalanceTitle(title: String) {
        mBinding.tvBalanceTitle.text = title
    }

    /**
     * 写入余额文本颜色。
     *
     * @param color 目标文本颜色。
     */
    fun setBalanceColor(color: Int) {
        ViewUtils2.setTextColor(mBinding.tvBalance, color)
    }

    /**
     * 更新当前选中的账户指标并刷新高亮样式。
     *
     * @param type 需要选中的账户指标类型。
     */
    fun setSelectedType(type: AccountAmountType) {
        // This public method changes the selection without firing onSelectListener; only tile
        // clicks do that.
        currentType = type
        // Every item is restyled on each call, so no earlier highlight remains. For example,
        // selecting Credit after Equity gives the credit tile selectedBg and a bold primary title,
        // and returns equity to normalBg with a normal secondary-colored title. A type with no
        // matching item leaves all six tiles in the normal style.
        items.forEach { item ->
            if (item.type == type) {
                item.container.setBackgroundResource(item.selectedBg)
                ViewUtils2.setBold(item.title)
                ViewUtils2.setTextColor(item.title, primaryTextColor.value)
            } else {
                item.container.setBackgroundResource(item.normalBg)
                ViewUtils2.setNormal(item.title)
                ViewUtils2.setTextColor(item.title, secondaryTextColor.value)
            }
        }
    }

    companion object {

        /**
         * 解析主文本色。
         *
         * @param context 当前上下文。
         */
        private fun resolvePrimaryTextColor(context: Context): Int {
            // Resolved from a theme attribute on the view's context, so the color follows the
            // active theme; primaryTextColor holds the result of this call.
            return ContextColorUtils.getAttrColor(
                context,
                R.attr.color_c1e1e1e_cebffffff
            )
        }

        /**
         * 解析次要文本色。
         *
         * @param context 当前上下文。
         */
        private fun resolveSecondaryTextColor(context: Context): Int {
            // The color for unselected tile titles, resolved from the theme in the same way.
            return ContextColorUtils.getAttrColor(
                context,
                R.attr.color_c731e1e1e_c61ffffff
            )
        }
    }
}
