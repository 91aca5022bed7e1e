/*
 * Keeps the trading screen's account-info card in step with the shared account snapshot. On
 * refresh it builds a card bean from ShareDataManager.stAccountInfo, finds the fields that differ
 * from lastCardBean, and hands them to StAccountInfoViewModel. Beans from the view model's
 * cardBeanFlow come back through dispatchChangedFields, which rewrites only the changed texts and
 * colours and republishes the selected field to OrderViewModel. onCreate must run first, because
 * it obtains the view model, registers for EventBus messages, wires the view listeners and starts
 * collection. Tip icons open bottom dialogs that explain margin-level ranges or show the glossary.
 */
package unnamed

import org.greenrobot.eventbus.EventBus

import android.annotation.SuppressLint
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
import cn.com.torrovo.trade.perform.StAccountInfoViewModel
import cn.com.torrovo.trade.view.TradeAccountInfoView
import cn.com.torrovo.trade.viewmodel.OrderViewModel
import cn.com.torrovo.widget.dialog.base.BottomDialog
import unnamed.AccountInfoFormatter.balanceColorOf
import unnamed.AccountInfoFormatter.toAccountInfoCardBean
import unnamed.AccountInfoFormatter.floatingPnlColorOf
import unnamed.AccountInfoFormatter.marginLevelColorOf
import unnamed.AccountInfoFormatter.marginRiskLevelOf
import unnamed.AccountInfoFormatter.toTypeCode
import unnamed.AccountInfoFormatter.toVisibilityCode

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Controller that owns account info state, logic, and domain interactions. */
class TradeAccountInfoController(
    private val fragment: Fragment,
    private val orderViewModel: OrderViewModel,
    private val infoHolder: FragmentStTradingBinding,
) : BaseController(), BaseFragment2 {

    /**
     * Each dialog and its binding is replaced whenever the dialog is shown again; only the latest
     * one is kept.
     */
    private var glossaryDialog: BaseDialog? = null
    private var glossaryBinding: LayoutBottomTipGlossaryBinding? = null
    private var marginLevelDialog: BaseDialog? = null
    private var marginLevelBinding: LayoutBottomTradeTipMarginLevelBinding? = null
    private var accountInfoViewModel: StAccountInfoViewModel? = null
    /**
     * Baseline for change detection; null means the next fetch is compared against no earlier
     * bean.
     */
    private var lastCardBean: AccountInfoCardBean? = null

    /**
     * Lazy, so the CardAdapter is only created on first use, which is in bindActions during
     * onCreate.
     */
    private val actionDispatcher by lazy {
        CardAdapter(fragment)
    }

    val changeDispatcher by lazy {
        AccountInfoChangeDispatcher()
    }

    val changeDetector by lazy {
        AccountInfoChangeDetector()
    }

    fun refresh() {
        refreshAccountInfo()
    }

    /** Resets the card to its original state and republishes the selected item. */
    private fun clearAndRefresh() {
        // Dropping the baseline makes the next fetch treat the card as new rather than diffing
        // against a previous account's values.
        lastCardBean = null
        infoHolder.accountInfoView.setAccountInfoOriginalState()
        // Republishes whatever text the reset view now shows for the selected field, so
        // OrderViewModel does not keep the old value.
        updateAccountInfoItem(infoHolder.accountInfoView.selectedType)
    }

    private fun refreshAccountInfo() {
        // Either branch ends here: the true case resets the card, the false case diffs the
        // snapshot.
        if (StorageConfig.isLoggedIn) {
            clearAndRefresh()
        } else {
            // Skips the fetch while the activity is finishing or the fragment is hidden or
            // detached.
            if (isPageUnavailable()) return
            fetchAndApplyChanges()
        }
    }

    private fun onLearnMoreDismiss() {
        // Closes the glossary before opening the margin-level tip, so the two sheets are never
        // stacked.
        glossaryDialog?.dismissDialog()
        showMarginLevelTip()
    }

    private fun showMarginLevelTip() {
        // When AppInitManager.isActive() returns true, no dialog is built or shown.
        if (AppInitManager.isActive()) return
        val activity = fragment.requireActivity()

        marginLevelDialog =
            BottomDialog.BottomDialogBuilder(activity)
                .setTitle(activity.getString(R.string.margin_level))
                .setViewBinding<LayoutBottomTradeTipMarginLevelBinding>(LayoutBottomTradeTipMarginLevelBinding::inflate)
                .build()

        marginLevelBinding = marginLevelDialog?.getContentViewBinding() as LayoutBottomTradeTipMarginLevelBinding?

        val marginLevelLabel = activity.getString(R.string.margin_level)
        val stAccountInfo = ShareDataManager.stAccountInfo
        // When marginCall is the "--" placeholder, the upper bound falls back to "100"; otherwise
        // it is addStrings of marginCall and "100".
        val stopOutRatio =
            if (stAccountInfo.marginCall == "--") "100" else addStrings(stAccountInfo.marginCall, "100")

        marginLevelBinding?.safeRangeText?.text = "(" + marginLevelLabel + " > " + stopOutRatio + "\u200E%)"
        marginLevelBinding?.safeDescText?.text = activity.getString(R.string.the_account_has_of_liquidation)

        // The four ranges chain together: stopOutRatio is the bottom of the safe range and the top
        // of the danger range, marginCall is the top of the warning range, and marginStopOut is
        // the top of the stop-out range.
        val dangerStartValue =
            if (ShareDataManager.stAccountInfo.marginCall == "--") {
                "--"
            } else {
                ShareDataManager.stAccountInfo.marginCall + "\u200E%"
            }
        marginLevelBinding?.dangerRangeText?.text = "($dangerStartValue < $marginLevelLabel \u2264 $stopOutRatio\u200E%)"
        marginLevelBinding?.dangerDescText?.text = activity.getString(R.string.the_accounts_you_account_risk)

        val warningEndValue =
            if (ShareDataManager.stAccountInfo.marginStopOut == "--") {
                "--"
            } else {
                ShareDataManager.stAccountInfo.marginStopOut + "\u200E%"
            }
        marginLevelBinding?.warningRangeText?.text = "(" + warningEndValue + " < " + marginLevelLabel + " \u2264 " + dangerStartValue + ")"
        marginLevelBinding?.warningDescText?.text =
            activity.getString(R.string.the_accounts_available_to_you_some_positions)

        marginLevelBinding?.stopOutRangeText?.text = "(" + marginLevelLabel + " \u2264 " + warningEndValue + ")"
        marginLevelBinding?.stopOutDescText?.text =
            activity.getString(R.string.your_positions_will_x_starting_opened_positions, warningEndValue)

        // The ranges are read from the snapshot each time the dialog opens, so they match the
        // current account.
        marginLevelDialog?.showDialog()
    }

    private fun bindActions() {
        // Called once, from onCreate; calling it again would register the reset card and
        // changeDispatcher a second time.
        actionDispatcher.add(BalanceResetCard(fragment, infoHolder.accountInfoView.resetEntry))
        actionDispatcher.add(changeDispatcher)
    }

    private fun fetchAndApplyChanges() {
        val st = ShareDataManager.stAccountInfo
        val bean = toAccountInfoCardBean(st)
        // Compares the new bean with lastCardBean field by field; an empty result means nothing
        // visible changed.
        val changedFields = changeDetector.findChangedFields(lastCardBean, bean)
        if (changedFields.isEmpty()) return
        // A bean the view model does not take (an earlier pass still formatting) is not stored, so the next
        // fetch offers its changes again. When accountInfoViewModel is still null, lastCardBean is updated.
        if (accountInfoViewModel?.handleChangedFields(bean, changedFields) == false) return
        lastCardBean = bean
    }

    private fun onFieldSelected(type: AccountAmountType) {
        updateAccountInfoItem(type)
        // The selection goes to the dispatcher as a type code from AccountInfoFormatter, not as
        // the enum value.
        changeDispatcher.onTypeSelected(toTypeCode(type))
    }

    private fun onTipClicked(type: AccountAmountType) {
        if (type == AccountAmountType.MarginLevel) {
            showMarginLevelTip()
        } else {
            showGlossaryDialog()
        }
    }

    fun dispatchChangedFields(bean: AccountInfoCardBean) {
        // Only the changed fields are redrawn, so values that did not change keep their current
        // text and colour.
        if (bean.changedFields.isEmpty()) return
        bean.changedFields.forEach { type ->
            when (type) {
                AccountAmountType.Equity -> updateEquity(bean)
                AccountAmountType.FloatingPnL -> updateFloatingPnl(bean)
                AccountAmountType.MarginLevel -> updateMarginLevel(bean)
                AccountAmountType.Credit -> updateCredit(bean)
                AccountAmountType.MarginAndFreeMargin -> updateMarginAndFreeMargin(bean)
                AccountAmountType.Balance -> updateBalance(bean)
            }
        }
        // Runs after every update so that the summary in OrderViewModel shows the freshly written
        // text of the selected field.
        updateAccountInfoItem(infoHolder.accountInfoView.selectedType)
    }

    /** Update the visibility state and forward to the change dispatcher. */
    fun notifyVisibilityChanged(isVisible: Boolean) {
        infoHolder.accountInfoView.applyVisibility(isVisible)
        // The selected type and the visibility flag are turned into codes before they reach the
        // dispatcher.
        changeDispatcher.onVisibilityChanged(toTypeCode(infoHolder.accountInfoView.selectedType), toVisibilityCode(isVisible))
    }

    fun isPageUnavailable(): Boolean {
        // requireActivity throws IllegalStateException if the fragment is not attached, so callers
        // must be attached.
        val activity = fragment.requireActivity()
        // Any single condition makes the page count as unavailable.
        return activity.isFinishing
            || fragment.isHidden
            || fragment.isDetached
            || AppInitManager.isActive()
            || StorageConfig.isLoggedIn
    }

    fun showGlossaryDialog() {
        glossaryDialog =
            BottomDialog.BottomDialogBuilder(fragment.requireActivity())
                .setTitle(fragment.getString(R.string.glossary))
                .setViewBinding<LayoutBottomTipGlossaryBinding>(LayoutBottomTipGlossaryBinding::inflate)
                .setHeight((DimensionUtils.getScreenHeight() * 0.86f).toInt())
                .build()

        glossaryBinding = glossaryDialog?.getContentViewBinding() as LayoutBottomTipGlossaryBinding?
        glossaryBinding?.glossaryTopDivider?.visibility = View.VISIBLE
        glossaryBinding?.glossaryBottomDivider?.visibility = View.VISIBLE
        // Tapping "learn more" moves the user from the glossary to the margin-level tip.
        glossaryBinding?.learnMoreText?.set(fragment.getString(R.string.learn_more)) {
            onLearnMoreDismiss()
        }
        glossaryBinding?.profitDescText?.text = fragment.getString(R.string.the_profit_and_open_positions_including_swap_rates)
        glossaryDialog?.showDialog()
    }

    fun updateAccountInfoItem(type: AccountAmountType) {
        val data = readFieldText(type, infoHolder.accountInfoView)
        orderViewModel.changeAccountInfoItem(AccountInfoItemBean(type, data))
    }

    /**
     * Outside refresh requests take the same login-dependent path as refresh.
     */
    override fun onRefreshRequested() {
        refreshAccountInfo()
    }

    fun readFieldText(type: AccountAmountType, view: TradeAccountInfoView): String {
        // A when expression without else must be exhaustive, so a new AccountAmountType needs a
        // branch here and in dispatchChangedFields. FloatingPnL is matched with a type check, the
        // others by equality.
        return when (type) {
            AccountAmountType.Equity -> view.equityText
            is AccountAmountType.FloatingPnL -> view.floatingPnLText
            AccountAmountType.MarginLevel -> view.marginLevelText
            AccountAmountType.Credit -> view.creditText
            AccountAmountType.MarginAndFreeMargin -> view.marginAndFreeMarginText
            AccountAmountType.Balance -> view.balanceText
        }
    }

    fun getFragment(): Fragment = fragment

    override fun onCreate(owner: LifecycleOwner) {
        super<BaseFragment2>.onCreate(owner)
        // Must be set before refresh(), because fetchAndApplyChanges passes beans to this view
        // model.
        accountInfoViewModel = ViewModelProvider(fragment).get(StAccountInfoViewModel::class.java)
        // Registered before the first refresh so that reset messages are not missed; unregistered
        // in onDestroy.
        EventBus.getDefault().register(this)
        refresh()
        observeCardBeans()
        bindActions()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super<BaseFragment2>.onDestroy(owner)
        // Without this, EventBus would keep delivering to, and holding, the controller after the
        // lifecycle ends.
        EventBus.getDefault().unregister(this)
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(msgEvent: String) {
        // All three messages lead to the same full reset of the card and its baseline.
        when (msgEvent) {
            "app_in_background_more_than_1m" -> {
                clearAndRefresh()
            }

            "switch_account" -> {
                clearAndRefresh()
            }

            "after_logout_reset" -> {
                clearAndRefresh()
            }
        }
    }

    fun updateBalance(cardBean: AccountInfoCardBean) {
        // The colour comes from the whole bean through AccountInfoFormatter and is set before the
        // text.
        infoHolder.accountInfoView.setBalanceColor(balanceColorOf(cardBean, fragment.requireActivity()))
        infoHolder.accountInfoView.balanceText = cardBean.balanceUi
    }

    fun updateCredit(cardBean: AccountInfoCardBean) {
        infoHolder.accountInfoView.creditText = cardBean.creditUi
    }

    fun updateEquity(cardBean: AccountInfoCardBean) {
        infoHolder.accountInfoView.equityText = cardBean.equityUi
    }

    fun updateFloatingPnl(cardBean: AccountInfoCardBean) {
        infoHolder.accountInfoView.setFloatingPnlColor(floatingPnlColorOf(cardBean, fragment.requireActivity()))
        // Only positive profit gets a "+" prefix; for example, profit 12.5 shows "+" followed by
        // profitUi, while zero shows profitUi alone.
        infoHolder.accountInfoView.floatingPnLText =
            (if (cardBean.profit > 0) "+" else "") + cardBean.profitUi
    }

    fun updateMarginAndFreeMargin(cardBean: AccountInfoCardBean) {
        infoHolder.accountInfoView.marginAndFreeMarginText =
                cardBean.marginUi + "/" + cardBean.freeMarginUi
        }

    fun updateMarginLevel(cardBean: AccountInfoCardBean) {
        val marginLevel = cardBean.marginLevel
        val view = infoHolder.accountInfoView
        // A margin level of exactly 0.0 shows "--"; otherwise, for example, marginLevelUi "250.00"
        // shows "250.00%".
        view.marginLevelText = if (marginLevel == 0.0) "--" else cardBean.marginLevelUi + "%"
        view.setMarginLevelColor(marginLevelColorOf(cardBean, fragment.requireActivity()))
        // Besides the colour, the view gets a separate risk level computed from the same bean.
        view.setMarginRiskLevel(marginRiskLevelOf(cardBean))
    }

    fun observeCardBeans() {
        infoHolder.accountInfoView.setOnSelectListener({ type -> onFieldSelected(type) })
        infoHolder.accountInfoView.setOnTipClickListener({ type -> onTipClicked(type) })
        // flowWithLifecycle collects only while the fragment is at least STARTED and starts again
        // on each return to STARTED. If the view model is null, nothing is collected.
        fragment.lifecycleScope.launch {
            accountInfoViewModel?.cardBeanFlow
                ?.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
                ?.collect { bean ->
                    dispatchChangedFields(bean)
                }
        }
    }
}
