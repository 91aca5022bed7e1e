/*
 * Keeps the trade screen's account info card in step with the shared account data, bound to the
 * fragment's lifecycle. On resume or a refresh request it builds a card bean from
 * ShareDataManager, asks AccountInfoChangeDetector which fields differ from the last accepted bean
 * and hands them to AccountInfoViewModel. The view model's cardBeanFlow, collected while the
 * fragment is STARTED, flows back into updateCard, which writes only the changed fields into
 * TradeAccountInfoView. After each write or reset the selected item's text is sent to
 * OrderViewModel. EventBus messages reset the card, and the tip icons open bottom sheets built
 * from current margin data.
 */
package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.trade.data.AccountAmountType
import cn.com.torrovo.trade.data.AccountInfoCardBean
import cn.com.torrovo.trade.data.AccountInfoChangeDetector
import cn.com.torrovo.trade.data.AccountInfoItemBean
import cn.com.torrovo.trade.perform.AccountInfoViewModel
import cn.com.torrovo.trade.view.TradeAccountInfoView
import cn.com.torrovo.trade.viewmodel.OrderViewModel
import cn.com.torrovo.widget.dialog.base.BottomDialog
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AccountInfoPresenter(
    val fragment: Fragment,
    val orderViewModel: OrderViewModel,
    val tradeAccountHolder: FragmentOrderThemeBinding
) : BaseController() {
    // 术语说明弹框
    private var glossaryDialog: BaseDialog? = null
    /**
     * Replaced each time showGlossaryDialog builds a new dialog, so it always points at the latest
     * sheet.
     */
    private var glossaryBinding: LayoutBottomTipGlossaryBinding? = null

    // 保证金层级描述弹框
    private var marginLevelDialog: BaseDialog? = null
    /**
     * Like glossaryBinding, overwritten on every showMarginLevelDialog call.
     */
    private var marginLevelBinding: LayoutBottomTradeTipMarginLevelBinding? = null
    /**
     * Assigned in onCreate and null before that, which turns every ?. call on it into a no-op.
     */
    private var accountInfoViewModel: AccountInfoViewModel? = null
    /**
     * Baseline for change detection: the last bean the view model accepted. A reset sets it to
     * null, so the next fetch is compared against null.
     */
    private var lastCardBean: AccountInfoCardBean? = null

    /**
     * Lazy, first built in setupAdapter during onCreate.
     */
    private val adapter by lazy {
        CardAdapter(fragment)
    }

    /**
     * Lazy keeps one instance, so the card added in setupAdapter is the same one told about
     * selection and visibility.
     */
    private val helper by lazy {
        AccountInfoItemCard()
    }

    private val cardBeanHelper by lazy {
        AccountInfoChangeDetector()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Must come before setupListeners, whose collector reads accountInfoViewModel when its
        // coroutine starts. Scoping to the fragment keeps the same view model across configuration
        // changes.
        accountInfoViewModel = ViewModelProvider(fragment)[AccountInfoViewModel::class.java]
        // Paired with unregister in onDestroy. EventBus throws if a subscriber is registered
        // twice, so onCreate must not run again without an onDestroy in between.
        EventBus.getDefault().register(this)
        setupListeners()
        setupAdapter()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        EventBus.getDefault().unregister(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Each resume re-reads the shared account data, so changes made while paused appear.
        refresh()
    }

    override fun onRefreshRequested() {
        refresh()
    }

    // ==============================================================================
    // 事件总线与生命周期
    // ==============================================================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(msgCode: String) {
        // These three codes return the card to its original state; any other code is ignored.
        when (msgCode) {
            "switch_account", "after_logout_reset", "app_in_background_more_than_1m" -> {
                resetAccountInfo()
            }
        }
    }

    private fun setupAdapter() {
        // The reset card gets the view's resetEntry and is added before the helper card.
        adapter.addCard(BalanceResetCard(fragment, tradeAccountHolder.accountInfoView.resetEntry))
        adapter.addCard(helper)
    }

    fun setupListeners() {
        tradeAccountHolder.accountInfoView.setOnSelectListener(::onSelectItem)
        tradeAccountHolder.accountInfoView.setOnTipClickListener(::onTipClick)

        // flowWithLifecycle stops collecting below STARTED and restarts on return, so the view is
        // never written while the fragment is stopped. If accountInfoViewModel is still null, the
        // safe calls let the coroutine finish without collecting.
        fragment.lifecycleScope.launch {
            accountInfoViewModel?.cardBeanFlow?.flowWithLifecycle(
                fragment.lifecycle,
                Lifecycle.State.STARTED
            )?.collect { bean ->
                updateCard(bean)
            }
        }
    }

    /**
     * MarginLevel gets its own range dialog; every other amount type opens the shared glossary.
     */
    private fun onTipClick(value: AccountAmountType) {
        if (value == AccountAmountType.MarginLevel) {
            showMarginLevelDialog()
        } else {
            showGlossaryDialog()
        }
    }

    private fun onLearnMoreClick() {
        // The glossary is dismissed first so the sheets don't stack. If AppInitManager.isActive()
        // is true, showMarginLevelDialog returns at once and no sheet is left open.
        glossaryDialog?.dismissDialog()
        showMarginLevelDialog()
    }

    private fun onSelectItem(value: AccountAmountType) {
        // Sends the new type's current text to OrderViewModel first, then passes the helper card
        // the type as a code.
        updateItem(value)
        helper.onItemSelected(AccountInfoFormatter.toTypeCode(value))
    }

    fun setVisibilityState(isVisible: Boolean) {
        AccountInfoFormatter.applyVisibility(tradeAccountHolder.accountInfoView, isVisible)
        // The helper gets the type that remains selected, plus the new visibility, both as codes.
        helper.onVisibilityChanged(
            AccountInfoFormatter.toTypeCode(tradeAccountHolder.accountInfoView.selectedType),
            AccountInfoFormatter.toVisibilityCode(isVisible)
        )
    }

    // ==============================================================================
    // 核心功能：刷新与重置
    // ==============================================================================

    private fun refresh() {
        // When StorageConfig.isLoggedIn() is true, the card is reset instead of fetched. Otherwise
        // the fetch is skipped whenever isUnavailable() holds.
        if (StorageConfig.isLoggedIn()) {
            resetAccountInfo()
        } else {
            if (isUnavailable()) return
            fetchAccountInfo()
        }
    }

    private fun isUnavailable(): Boolean {
        // Any one of these skips the fetch: a finishing activity, a hidden or detached fragment,
        // AppInitManager active, or StorageConfig.isLoggedIn() true.
        return fragment.requireActivity().isFinishing ||
                fragment.isHidden ||
                fragment.isDetached ||
                AppInitManager.isActive() ||
                StorageConfig.isLoggedIn()
    }


    private fun resetAccountInfo() {
        // Clearing the baseline makes the next fetch compare against null instead of stale values.
        lastCardBean = null
        tradeAccountHolder.accountInfoView.setAccountInfoOriginalState()
        // Pushes the selected item's reset text, so OrderViewModel stops showing the old figure.
        updateItem(tradeAccountHolder.accountInfoView.selectedType)
    }

    private fun fetchAccountInfo() {
        val newBean = AccountInfoFormatter.toCardBean(ShareDataManager.instance.accountInfo)
        val changedFields = cardBeanHelper.findChangedFields(lastCardBean, newBean)
        // An empty result means nothing changed since the last accepted bean, so neither the view
        // model nor the baseline is touched.
        if (changedFields.isEmpty()) return
        // Stored once the view model takes it, so the next fetch is compared with this bean; one it does not take
        // (an earlier pass still formatting) comes again with the next fetch.
        if (accountInfoViewModel?.handleChangedFields(newBean, changedFields) == false) return
        // With accountInfoViewModel null, the check above evaluates null == false, which is false,
        // so the bean is still stored here.
        lastCardBean = newBean
    }

    // ==============================================================================
    // UI 更新逻辑
    // ==============================================================================

    private fun updateCard(bean: AccountInfoCardBean) {
        // A bean without changed fields leaves both the view and OrderViewModel untouched.
        if (bean.changedFields.isEmpty()) {
            return
        }

        // Only listed fields are rewritten; the others keep their previous text and colour.
        bean.changedFields.forEach { field ->
            when (field) {
                AccountAmountType.Equity -> applyEquity(bean)
                AccountAmountType.FloatingPnL -> applyFloatingPnl(bean)
                AccountAmountType.MarginLevel -> applyMarginLevel(bean)
                AccountAmountType.Credit -> applyCredit(bean)
                AccountAmountType.MarginAndFreeMargin -> applyMarginAndFreeMargin(bean)
                AccountAmountType.Balance -> applyBalance(bean)
            }
        }
        // Runs once after all fields are applied, so the selected item's text reflects this bean
        // whichever type is selected.
        updateItem(tradeAccountHolder.accountInfoView.selectedType)
    }

    private fun applyMarginAndFreeMargin(bean: AccountInfoCardBean) {
        // Example: marginUi "200.00" and freeMarginUi "800.00" are shown as "200.00/800.00".
        tradeAccountHolder.accountInfoView.marginAndFreeMarginText =
            "${bean.marginUi}/${bean.freeMarginUi}"
    }

    private fun applyMarginLevel(bean: AccountInfoCardBean) {
        // Only an exact 0.0 shows "--". A marginLevel of 150.5 with marginLevelUi "150.50" shows
        // "150.50%".
        val marginText = if (bean.marginLevel == 0.0) "--" else "${bean.marginLevelUi}%"
        val level = AccountInfoFormatter.marginRiskLevelOf(bean)

        tradeAccountHolder.accountInfoView.apply {
            marginLevelText = marginText
            setMarginLevelColor(AccountInfoFormatter.marginLevelColorOf(bean, fragment.requireActivity()))
            setMarginRiskLevel(level)
        }
    }

    private fun applyCredit(bean: AccountInfoCardBean) {
        tradeAccountHolder.accountInfoView.creditText = bean.creditUi
    }

    private fun applyFloatingPnl(bean: AccountInfoCardBean) {
        val profitTextColor = AccountInfoFormatter.floatingPnlColorOf(bean, fragment.requireActivity())
        // Only a strictly positive profit gets "+": profit 12.5 with profitUi "12.50" gives
        // "+12.50". A zero or negative profit adds no prefix to profitUi.
        val profitPrefix = if (bean.profit > 0) "+" else ""

        tradeAccountHolder.accountInfoView.apply {
            setFloatingPnlColor(profitTextColor)
            floatingPnLText = profitPrefix + bean.profitUi
        }
    }

    private fun applyEquity(bean: AccountInfoCardBean) {
        tradeAccountHolder.accountInfoView.equityText = bean.equityUi
    }

    private fun applyBalance(bean: AccountInfoCardBean) {
        tradeAccountHolder.accountInfoView.apply {
            setBalanceColor(AccountInfoFormatter.balanceColorOf(bean, fragment.requireActivity()))
            balanceText = bean.balanceUi
        }
    }


    private fun updateItem(
        value: AccountAmountType
    ) {
        // Reads the text already set on the view, so it reflects a bean only after the apply
        // methods have run.
        val text = getValueText(value, tradeAccountHolder.accountInfoView)
        orderViewModel.changeAccountInfoItem(
            AccountInfoItemBean(
                value, text
            )
        )
    }

    private fun getValueText(
        value: AccountAmountType, infoView: TradeAccountInfoView
    ): String {
        // This when is an expression with no else, so every AccountAmountType needs a branch; a
        // new type won't compile until one is added here.
        return when (value) {
            AccountAmountType.Equity -> {
                infoView.equityText
            }

            is AccountAmountType.FloatingPnL -> {
                infoView.floatingPnLText
            }

            AccountAmountType.MarginLevel -> {
                infoView.marginLevelText
            }

            AccountAmountType.Credit -> {
                infoView.creditText
            }

            AccountAmountType.MarginAndFreeMargin -> {
                infoView.marginAndFreeMarginText
            }

            AccountAmountType.Balance -> {
                infoView.balanceText
            }
        }
    }

    private fun showMarginLevelDialog() {
        // No dialog is shown while AppInitManager.isActive() returns true.
        if (AppInitManager.isActive()) return

        // A fresh dialog and binding are built on every tap; the fields keep only the latest.
        marginLevelDialog = BottomDialog.BottomDialogBuilder(fragment.requireActivity())
            .setTitle(fragment.requireActivity().getString(R.string.margin_level))
            .setViewBinding(LayoutBottomTradeTipMarginLevelBinding::inflate)
            .build()
        marginLevelBinding = marginLevelDialog?.getContentViewBinding() as LayoutBottomTradeTipMarginLevelBinding?
        val marginLevel = fragment.requireActivity().getString(R.string.margin_level)
        // A "--" marginCall falls back to "100". Otherwise the value is whatever addStrings
        // returns for marginCall and "100".
        val marginCallStr = if ("--" == ShareDataManager.instance.accountInfo.marginCall) {
            "100"
        } else {
            addStrings(ShareDataManager.instance.accountInfo.marginCall, "100")
        }
        marginLevelBinding?.apply {
            safeRangeText.text = "(${marginLevel} > ${marginCallStr}\u200E%)"
            safeDescText.text =
                fragment.requireActivity().getString(R.string.the_account_has_of_liquidation)
            // The danger band runs from marginCall, exclusive, up to the safe threshold. A "--"
            // marginCall is shown bare, without a % sign.
            val riskStr =
                "(${if ("--" == ShareDataManager.instance.accountInfo.marginCall) "--" else ShareDataManager.instance.accountInfo.marginCall + "\u200E%"} < ${marginLevel} ≤ ${marginCallStr}\u200E%)"
            dangerRangeText.text = riskStr
            dangerDescText.text =
                fragment.requireActivity().getString(R.string.the_accounts_you_account_risk)
            // stopOut is shared by the warning band, the stop-out band and the stop-out
            // description; "--" stays bare, and other values get a % sign.
            val stopOut =
                if ("--" == ShareDataManager.instance.accountInfo.marginStopOut) "--" else ShareDataManager.instance.accountInfo.marginStopOut + "\u200E%"
            // The warning band lies between stopOut and marginCall, so the four texts cover the
            // scale from top to bottom.
            warningRangeText.text =
                "(${stopOut} < ${marginLevel} ≤ ${if ("--" == ShareDataManager.instance.accountInfo.marginCall) "--" else ShareDataManager.instance.accountInfo.marginCall + "\u200E%"})"
            warningDescText.text =
                fragment.requireActivity().getString(R.string.the_accounts_available_to_you_some_positions)
            stopOutRangeText.text = "(${marginLevel} ≤ ${stopOut})"
            stopOutDescText.text =
                fragment.requireActivity().getString(R.string.your_positions_will_x_starting_opened_positions, stopOut)
        }
        marginLevelDialog?.showDialog()
    }

    private fun showGlossaryDialog() {
        // Max height is 86% of the screen: a 2000 px screen gives 1720 px.
        glossaryDialog = BottomDialog.BottomDialogBuilder(fragment.requireActivity())
            .setTitle(fragment.getString(R.string.glossary))
            .setViewBinding(LayoutBottomTipGlossaryBinding::inflate)
            .setMaxHeight((DimensionUtils.getScreenHeight() * .86f).toInt())
            .build()
        glossaryBinding = glossaryDialog?.getContentViewBinding() as LayoutBottomTipGlossaryBinding?
        glossaryBinding?.apply {
            glossaryTopDivider.visibility = View.GONE
            glossaryBottomDivider.visibility = View.GONE
            // Learn more closes this sheet and opens the margin level dialog through
            // onLearnMoreClick.
            learnMoreText.set(fragment.getString(R.string.learn_more)) {
                onLearnMoreClick()
            }
            // The profit description shown depends on UserSession.usesSwapRates().
            profitDescText.text = if (UserSession.usesSwapRates()) {
                fragment.getString(R.string.the_profit_and_open_positions_including_swap_rates)
            } else {
                fragment.getString(R.string.the_profit_and_open_positions_including_other_charges)
            }
        }
        glossaryDialog?.showDialog()
    }
}
