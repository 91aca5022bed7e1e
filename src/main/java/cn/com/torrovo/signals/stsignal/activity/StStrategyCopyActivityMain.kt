/*
 * Runs the screen where a user sets up copying one strategy: a copy mode (equivalent used margin,
 * fixed lots or fixed multiples), an investment amount, stop-loss and optional take-profit
 * percentages, and three option switches. Before the user edits anything, initParam reads the
 * intent extras and the persisted copy mode. initView then works out the available balance, credit
 * and freeMargin from a snapshot of the shared account info, and initData starts the load request.
 * createObserver applies the loaded strategy, mode changes and the stop-loss and take-profit
 * values coming back from the view model. Text watchers keep the percentage fields and the
 * estimate labels in step, and onSubmitClick validates the inputs, builds the request map and
 * hands it to the view model.
 */
package cn.com.torrovo.signals.stsignal.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.data.init.StShareAccountInfoData
import cn.com.torrovo.data.strategy.StStrategyCopyLoadBean
import cn.com.torrovo.data.strategy.StStrategyCopySubmitBean
import cn.com.torrovo.page.StickyEvent
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.signals.stsignal.dialog.BottomGSTipDialog
import cn.com.torrovo.signals.stsignal.viewmodel.StStrategyCopyViewModel
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.util.KycVerifyHelper
import cn.com.torrovo.widget.dialog.BottomContentDialog
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import com.brand.config.R as BrandR
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.ActivityStack
import unnamed.DialogCenterActionBinding
import unnamed.contentViewBinding
import unnamed.CreditCalculator
import unnamed.DateUtils
import org.greenrobot.eventbus.EventBus
import unnamed.HintAdapter
import unnamed.ImageLoader2
import unnamed.InputChecker
import unnamed.SensorsTracker
import unnamed.StrategyCopyBinding
import unnamed.ToastUtils
import unnamed.ShareDataManager
import unnamed.UserSession
import cn.com.torrovo.common.view.system.set
import unnamed.formatAmount
import unnamed.formatAmountText
import unnamed.formatByCurrency
import unnamed.formatByCurrencyText
import unnamed.formatDecimal
import unnamed.formatNumber
import unnamed.ifNull
import unnamed.ifNullDouble
import unnamed.ifNullInt
import unnamed.ifNullOrEmpty
import unnamed.ifNullText
import unnamed.mathCompareTo
import unnamed.mathDiv
import unnamed.mathMul
import unnamed.mathSub
import unnamed.mathSubNumber
import unnamed.setDecimalRangeFilter
import unnamed.setRangeFilter
import unnamed.toDoubleOrDefault
import unnamed.toFloatOrDefault
import unnamed.toIntOrDefault

/**
 * Generic over the binding and view model types, so a subclass supplies concrete ones; getCe35728
 * is open so a subclass can change the negative-return color. Most state is kept in private fields
 * that mirror switch and field contents and is pushed back into the views by hand after each
 * change.
 */
@SuppressLint("SetTextI18n")
open class StStrategyCopyActivityMain<VB : StrategyCopyBinding, VM : StStrategyCopyViewModel> : BaseMvvmActivity<VB, VM>() {
    /**
     * 0 is equivalent used margin, 1 is fixed lots and 2 is fixed multiples. Only
     * onCurrentModeChanged assigns it. It picks which input is validated, required by the submit
     * checker, submitted and tracked, and which mode string is persisted.
     */
    private var copyModeIndex: Int = 0
    /**
     * Set once in initView as the allowed margin less availableCredit, floored at 0.
     * validateInputs rejects any amount above it, and the investment watcher caps typed text at
     * it.
     */
    private var freeMargin: Double = 0.0
    /**
     * Starts as the raw CreditCalculator result and is then replaced by the currency-formatted
     * value parsed back. Later comparisons therefore use the same rounding as the displayed
     * figure.
     */
    private var availableCredit: Float = 0.0f
    /**
     * Persisted mode string such as "FIXED_VOLUME", read in initParam. getCopyModeIndex maps it to
     * an index, so an empty or unknown value selects mode 0.
     */
    private var savedCopyMode: String? = null
    /**
     * Flipped by the arrow in onClick. When true the detail block is hidden and the summary shown,
     * and when false it is the other way round.
     */
    private var riskExpanded: Boolean = false
    /**
     * Local mirror of the view model's take-profit flag, updated only in
     * onTakeProfitEnableChanged. While false, the take-profit field is left out of the submit
     * checker and an empty string is submitted.
     */
    private var takeProfitEnabled: Boolean = false
    /**
     * Read once on first use, so a session change while this screen is open is not seen here.
     */
    private val accountIdLazy: Lazy<String> = lazy { UserSession.getAccountId() }
    private val currencyTypeLazy: Lazy<String> = lazy { UserSession.getCurrencyType() }
    /**
     * The order must match copyModeIndex: position 0, 1 and 2 are the same labels that
     * onCurrentModeChanged compares against, and onCopyModeSelected indexes into this list.
     */
    private val copyModeOptionsLazy: Lazy<List<String>> = lazy {
        listOf(getString(R.string.equivalent_used_margin), getString(R.string.fixed_lots), getString(R.string.fixed_multiples))
    }
    private val inputChecker: Lazy<InputChecker> = lazy { InputChecker() }
    private val hintHelper: Lazy<HintAdapter> = lazy { HintAdapter() }
    /**
     * Holds the raw text of the stop-loss field, written by its watcher and by
     * onStrategyCopyLoaded. It is empty until the load result arrives, which is why readers fall
     * back to "65" or "0".
     */
    private var stopLossPercent: String = ""
    /**
     * Empty while take profit is off. onTakeProfitEnableChanged fills in "35" when take profit is
     * switched on with nothing entered.
     */
    private var takeProfitPercent: String = ""
    /**
     * Default true. When the row is visible, onStrategyCopyLoaded replaces it with the persisted
     * value, and while it is on, copyOpenedTrades is held at false.
     */
    private var slippageProtectionEnabled: Boolean = true
    /**
     * Live value sent as minVolRoundup. Modes 1 and 2 force it to false, and mode 0 restores it
     * from savedLotRoundUp.
     */
    private var lotRoundUp: Boolean = true
    private var copyOpenedTrades: Boolean = true
    /**
     * savedLotRoundUp and savedCopyOpened remember the user's mode 0 choices. Switching away to
     * fixed lots or multiples and back then restores them instead of the forced false.
     */
    private var savedLotRoundUp: Boolean = true
    private var savedCopyOpened: Boolean = true
    /**
     * Holds a color resource id, not a resolved color. getReturnColor resolves it through
     * ContextCompat.
     */
    private val ceColorLazy: Lazy<Int> = lazy { R.color.ce35728 }
    /**
     * Built on first access as a fresh object holding five fields copied from the shared account
     * info. All balance and credit figures on this screen come from that one snapshot.
     */
    private val shareAccountLazy: Lazy<StShareAccountInfoData> = lazy {
        copyShareAccountInfo(ShareDataManager.getStShareAccountInfo())
    }
    /**
     * One listener shared by all six inputs, so they all switch between the stroked and plain
     * backgrounds the same way.
     */
    private val focusChangeListener: View.OnFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        setFocusBackground(view, hasFocus)
    }

    /**
     * Seek bar moves are sent to the view model rather than to the field. The stoplossValue
     * observer then writes the text through onStopLossChanged, whose watcher updates
     * stopLossPercent.
     */
    private fun onStopLossSeekBarChanged(progress: Int) {
        mViewModel.setSL(progress.toString())
    }

    private fun onTakeProfitSeekBarChanged(progress: Int) {
        mViewModel.setTP(progress.toString())
    }

    /**
     * The switch state goes through the view model. The takeProfitEnable observer applies it in
     * onTakeProfitEnableChanged.
     */
    private fun onTakeProfitSwitchChanged(enabled: Boolean) {
        mViewModel.setTakeProfitEnabl(enabled)
    }

    /**
     * Flips slippage protection and the switch's state. Turning it on also forces copy-opened
     * trades off, and in mode 0 records that in savedCopyOpened, so a later return to mode 0 keeps
     * it off. Turning protection off does not switch copy-opened trades back on.
     */
    private fun onSlippageSwitchClick(view: View) {
        slippageProtectionEnabled = !slippageProtectionEnabled
        mBinding.layoutCopyOptions.switchSlippageProtection.setState(slippageProtectionEnabled)
        if (slippageProtectionEnabled) {
            copyOpenedTrades = false
            if (copyModeIndex == 0) {
                savedCopyOpened = false
            }
            mBinding.layoutCopyOptions.switchCopyOpenTrade.setState(copyOpenedTrades)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Only mode 0 lets the user change lot round-up, and the change is also stored in
     * savedLotRoundUp. In other modes a toast is shown and the switch keeps the false that
     * onCurrentModeChanged set.
     */
    private fun onLotRoundUpSwitchClick(view: View) {
        if (copyModeIndex == 0) {
            lotRoundUp = !lotRoundUp
            savedLotRoundUp = lotRoundUp
            mBinding.layoutCopyOptions.switchLotRoundUp.setState(lotRoundUp)
        } else {
            ToastUtils.show(getString(R.string.the_feature_is_used_margin_mode))
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * In mode 0 the switch may always be turned off. It may be turned on only when slippage
     * protection is hidden or off. For example, with copyOpenedTrades false, the row visible and
     * protection on, the user gets a toast and nothing changes.
     */
    private fun onCopyOpenedSwitchClick(view: View) {
        if (copyModeIndex == 0) {
            if (copyOpenedTrades || !mViewModel.slippageProtectionVisible || !slippageProtectionEnabled) {
                copyOpenedTrades = !copyOpenedTrades
                savedCopyOpened = copyOpenedTrades
                mBinding.layoutCopyOptions.switchCopyOpenTrade.setState(copyOpenedTrades)
            } else {
                ToastUtils.show(getString(R.string.this_function_is_is_enabled))
                // The click is tracked here because of the early return. Every path still reports
                // exactly one click.
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
        } else {
            ToastUtils.show(getString(R.string.the_feature_is_used_margin_mode))
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Opens a bottom sheet whose body is the multi-paragraph text from buildLeverageTip.
     */
    private fun showEquivalentMarginDialog() {
        BottomContentDialog.BottomContentDialogBuilder(this).setTitle(getString(R.string.equivalent_used_margin)).setContent(buildLeverageTip()).build().showDialog()
    }

    /**
     * Turns a selector index into its label. An index outside the list gives null from getOrNull
     * before ifNull is applied. The view model's currentMode observer then runs
     * onCurrentModeChanged.
     */
    private fun onCopyModeSelected(index: Int) {
        mViewModel.setCopyMode(getCopyModeOptions().getOrNull(index).ifNull())
    }

    private fun setFocusBackground(view: View?, hasFocus: Boolean) {
        view?.setBackgroundResource(if (hasFocus) R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_solid_c0a1e1e1e_c0affffff_r10 else R.drawable.draw_shape_c0a1e1e1e_c0affffff_r10)
    }

    /**
     * Does nothing until the load result exists. By default it sends the page-view event. With
     * isClickBtnTrack true it adds the current form settings and sends the click event instead,
     * never both.
     */
    private fun sensorsTrack(isClickBtnTrack: Boolean = false) {
        val bean = mViewModel.strategyCopyLoadLiveData.value ?: return
        JSONObject().apply {
            put("strategy_title", bean.strategyName.ifNull())
            put("provider_name", "")
            put("provider_id", "")
            put("return_ratio", bean.returnRate.ifNullDouble())
            put("return_type", "3M")
            put("profit_share", bean.profitSharePercentage.ifNullDouble())
            // Settlement codes 1, 2 and 3 map to Daily, Weekly and Monthly, matching
            // getSettlementText. Any other code sends an empty string.
            put("settlement", when (bean.settlementCycle) {
                1 -> "Daily"
                2 -> "Weekly"
                3 -> "Monthly"
                else -> ""
            })
            if (isClickBtnTrack) {
                put("copy_mode", when (copyModeIndex) {
                    1 -> "Fixed Lots"
                    2 -> "Fixed Multiples"
                    else -> "Equivalent Used Margin"
                })
                put("investment_amount", mBinding.layoutCopySettings.etInvestmentAmount.text.toString())
                put("investment_currency", getCurrencyType())
                // Tracking sends the percentage after mathDiv by "100" at scale 2, while the
                // request map sends the raw percentage text.
                put("stop_loss", stopLossPercent.mathDiv("100", 2).ifNull())
                put("take_profit", if (takeProfitEnabled) takeProfitPercent.mathDiv("100", 2).ifNull() else "")
                put("is_lot_roundup", if (lotRoundUp) 1 else 0)
                put("is_copy_opened", if (copyOpenedTrades) 1 else 0)
                put("button_name", "Submit")
                // The return exits sensorsTrack from inside apply, so the view event below is
                // skipped after a click event.
                SensorsTracker.track("CopyDetailPage_Click", this)
                return
            }
            SensorsTracker.track("CopyDetailPage_View", this)
        }
    }

    /**
     * Nothing happens unless validateInputs passes. Tracking and the view model's submit-click
     * event fire straight after checkGSActiveSignUp returns, even if that call only opened a
     * dialog the user later cancels.
     */
    private fun onSubmitClick() {
        if (validateInputs()) {
            val investmentText = mBinding.layoutCopySettings.etInvestmentAmount.text.toString()
            val lotsText = mBinding.layoutCopySettings.etFixedLots.text.toString()
            val multiplesText = mBinding.layoutCopySettings.etFixedMultiples.text.toString()
            val usedMarginText = mBinding.layoutCopySettings.etUsedMarginMultiples.text.toString()
            // The copyMode strings here are the same ones getCopyModeIndex reads back.
            // copyModeValue comes from the field of the active mode, parsed to a Double and turned
            // back into text, so a field that parses to 2.0 is sent as "2.0".
            hashMapOf<String, Any?>(
                "strategyId" to mViewModel.strategyId,
                "accountId" to getAccountId(),
                "copyMode" to when (copyModeIndex) {
                    1 -> "FIXED_VOLUME"
                    2 -> "FIXED_MAGNIFICATION"
                    else -> "FORMULA"
                },
                "copyModeValue" to when (copyModeIndex) {
                    1 -> lotsText.toDoubleOrDefault().toString()
                    2 -> multiplesText.toDoubleOrDefault().toString()
                    else -> usedMarginText.toDoubleOrDefault().toString()
                },
                "followAmount" to investmentText.toDoubleOrDefault().toString(),
                "stopLossPercentage" to stopLossPercent,
                "takeProfitPercentage" to if (takeProfitEnabled) takeProfitPercent else "",
                "minVolRoundup" to lotRoundUp.toString(),
                "copyExistingPositions" to copyOpenedTrades.toString(),
                "offerId" to mViewModel.offerId,
                "offerCode" to mViewModel.offerCode
            ).also {
                // The slippageProtection key is included only when the row is shown, so hidden-row
                // submissions omit it entirely.
                if (mViewModel.slippageProtectionVisible) {
                    it["slippageProtection"] = slippageProtectionEnabled.toString()
                }
                // The actual request is deferred through checkGSActiveSignUp, which may first
                // require the user to accept a sign-up dialog.
                checkGSActiveSignUp {
                    submitCopyRequest(it)
                }
                sensorsTrack(true)
                mViewModel.sensorsCopyTradingSubmitClick()
            }
        }
    }

    private fun submitCopyRequest(map: HashMap<String, Any?>) {
        mViewModel.strategyCopySubmitApi(map)
    }

    private fun getAccountId(): String = accountIdLazy.value

    private fun getCurrencyType(): String = currencyTypeLazy.value

    /**
     * Fills the whole form from the load result. The bean may be null, so every read falls back.
     * Field defaults and hints come from the view model's minimums, and the persisted copy mode is
     * pushed through the view model so onCurrentModeChanged sets up the matching layout.
     */
    private fun onStrategyCopyLoaded(bean: StStrategyCopyLoadBean?) {
        mBinding.layoutCopySettings.tvSelfLeverage.text = getString(R.string.your_leverage_ratio_x, mViewModel.selfLeverage)
        mBinding.layoutCopySettings.tvStrategyLeverage.text = getString(R.string.strategy_leverage_ratio_x, mViewModel.strategyLeverage)
        // eligibleFundLevel is shown with a fixed " USD" suffix, not in the account currency.
        mBinding.layoutCopySettings.tvGSUserBalanceTip.text = getString(R.string.to_qualify_for_the_x_other_currencies, bean?.eligibleFundLevel.ifNull() + " USD")
        mBinding.layoutCopySettings.tvGSUserBalanceTip.visibility = if (mViewModel.profitShieldStrategy) View.VISIBLE else View.GONE
        val modeIndex = getCopyModeIndex(savedCopyMode)
        mViewModel.setCopyMode(getCopyModeOptions().getOrNull(modeIndex).ifNull())
        ImageLoader2.load(this, bean?.avatar.ifNull(), mBinding.layoutStrategyInfo.ivAvatar, BrandR.mipmap.ic_launcher)
        // The server default stop loss is used when present, otherwise "65". Setting the field's
        // text also runs the stop-loss watcher.
        stopLossPercent = bean?.stopLossDefaultPercentage.ifNullOrEmpty("65")
        mBinding.layoutRiskManagement.tvStopLossValue.text = "$stopLossPercent%"
        mBinding.layoutRiskManagement.etStopLoss.setText(stopLossPercent)
        // The stop-loss seek bar ranges from 5 to 95, starting at the loaded value or 65 when it
        // is empty.
        mBinding.layoutRiskManagement.seekBarStopLoss.setMinMax(5, 95, stopLossPercent.ifEmpty { "65" }.toIntOrDefault(), "-5%", "-95%", "")
        // lossCoverPercentage is a fraction scaled to a whole percent by truncation, so 0.5 is
        // shown as "50%".
        mBinding.layoutRiskManagement.tvGSUserRiskTip.text = getString(R.string.to_qualify_for_the_above_x, (bean?.lossCoverPercentage.toFloatOrDefault() * 100).toInt().toString() + "%")
        // The risk tip appears only for profit-shield strategies while the risk detail block is
        // visible, the same rule the arrow handler applies.
        mBinding.layoutRiskManagement.tvGSUserRiskTip.visibility = if (mViewModel.profitShieldStrategy && mBinding.layoutRiskManagement.layoutRiskDetail.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        mBinding.layoutStrategyInfo.tvStrategyName.text = bean?.strategyName.ifNull()
        mBinding.layoutStrategyInfo.tvStrategyIdLabel.text = getString(R.string.strategy_id) + "："
        mBinding.layoutStrategyInfo.tvStrategyNo.text = bean?.strategyNo.ifNull()
        mBinding.layoutStrategyInfo.tvReturnRate.text = bean?.returnRate.ifNullDouble().toString().formatDecimal() + "%"
        mBinding.layoutStrategyInfo.tvReturnRate.setTextColor(getReturnColor(bean?.returnRate.ifNullDouble()))
        mBinding.layoutStrategyInfo.tvProfitSharingValue.text = bean?.profitSharePercentage.ifNullDouble().toString().formatDecimal(0) + "%"
        mBinding.layoutStrategyInfo.tvSettlementValue.text = getSettlementText(bean?.settlementCycle.ifNullInt())
        // Fixed lots starts at the minimum, with a hint of the form "min-100" and a range filter
        // from the minimum to 100.
        mBinding.layoutCopySettings.etFixedLots.setText(mViewModel.minLots.toString())
        mBinding.layoutCopySettings.etFixedLots.hint = mViewModel.minLots.toString() + "-100"
        mBinding.layoutCopySettings.etFixedLots.setRangeFilter(mViewModel.minLots, 100)
        // Fixed multiples shows the minimum with one decimal, and its hint and filter both stop at
        // 50.0.
        mBinding.layoutCopySettings.etFixedMultiples.setText(mViewModel.minMultiples.formatNumber(1, false))
        mBinding.layoutCopySettings.etFixedMultiples.hint = mViewModel.minMultiples.toString() + "-50.0"
        mBinding.layoutCopySettings.etFixedMultiples.setDecimalRangeFilter(mViewModel.minMultiples, 50.0, 1)
        val savedMultiple = SpManager.getCopyUsedMarginMultiple()
        // A persisted multiple is used only if non-empty and never below the minimum. With a
        // minimum of 1.0, a saved "3" gives 3.0 and a saved "0.5" gives 1.0.
        val usedMarginMultiple = if (savedMultiple.length > 0) mViewModel.minUsedMarginMultiples.coerceAtLeast(savedMultiple.toDoubleOrDefault()) else mViewModel.minUsedMarginMultiples
        mBinding.layoutCopySettings.etUsedMarginMultiples.setText(usedMarginMultiple.formatNumber(1, false))
        mBinding.layoutCopySettings.etUsedMarginMultiples.hint = mViewModel.minUsedMarginMultiples.toString() + "-50.0"
        mBinding.layoutCopySettings.etUsedMarginMultiples.setDecimalRangeFilter(mViewModel.minUsedMarginMultiples, 50.0, 1)
        mBinding.layoutCopySettings.etInvestmentAmount.setText(mViewModel.minFollowAmount.formatAmount(getCurrencyType()))
        mBinding.layoutCopySettings.etInvestmentAmount.hint = getString(R.string.min_dot) + mViewModel.minFollowAmount.formatAmount(getCurrencyType())
        mBinding.tvFollowLimit.text = getString(R.string.a_strategy_can_current_count_x, bean?.followLimit.ifNull())
        // This runs after the mode was applied above, so whatever copy-opened state mode handling
        // left, a restored protection value of true forces it off here.
        mBinding.layoutCopyOptions.layoutSlippageProtection.visibility = if (mViewModel.slippageProtectionVisible) View.VISIBLE else View.GONE
        if (mViewModel.slippageProtectionVisible) {
            slippageProtectionEnabled = SpManager.getCopySlippageProtection()
            mBinding.layoutCopyOptions.switchSlippageProtection.setState(slippageProtectionEnabled)
            if (slippageProtectionEnabled) {
                copyOpenedTrades = false
                mBinding.layoutCopyOptions.switchCopyOpenTrade.setState(copyOpenedTrades)
            }
        }
        // The page-view event is sent only once the load data exists, since sensorsTrack returns
        // early without it.
        sensorsTrack()
    }

    /**
     * Persists the chosen mode string and the slippage flag for the next visit. The used margin
     * multiple is saved only in mode 0, as the parsed float's text.
     */
    private fun onStrategyCopySubmitted(bean: StStrategyCopySubmitBean?) {
        SpManager.setCopyMode(when (copyModeIndex) {
            1 -> "FIXED_VOLUME"
            2 -> "FIXED_MAGNIFICATION"
            else -> "FORMULA"
        })
        SpManager.setCopySlippageProtection(slippageProtectionEnabled)
        if (copyModeIndex == 0) {
            SpManager.setCopyUsedMarginMultiple(mBinding.layoutCopySettings.etUsedMarginMultiples.text.toString().toFloatOrDefault().toString())
        }
        // A non-empty reviewDeadline marks the copy as pending provider review. That changes the
        // dialog title and text and which orders tab the sticky event asks MainActivity to show.
        val isPendingReview = bean?.reviewDeadline?.isNotEmpty() == true
        val reviewDeadline = if (isPendingReview) bean?.reviewDeadline else null
        CenterActionWithIconDialog.Builder(this)
            .setLottieIcon(R.raw.lottie_dialog_ok)
            .setTitle(getString(if (isPendingReview) R.string.submit_successful else R.string.copy_successful))
            .setContent(if (isPendingReview) {
                getString(R.string.signal_provider_will_order_by_x, formatReviewDeadline(reviewDeadline))
            } else {
                getString(R.string.the_copied_position_is_being_established_please_check_later)
            })
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.ok))
            .setOnSingleButtonListener {
                // The event is posted sticky so it is still delivered after the stack is unwound
                // to MainActivity on the next line.
                EventBus.getDefault().postSticky(StickyEvent(if (isPendingReview) "main_show_orders_item_strategy_pending_review" else "main_show_orders_item_strategy_open"))
                ActivityStack.getInstance().finishTo(MainActivity::class.java)
            }
            .build().showDialog()
        mViewModel.sensorsCopyTradingEventSubmitResult(true)
    }

    /**
     * Matches the localized labels, not an index. A value matching none of them, such as a blank
     * fallback, changes nothing. Each branch shows only its own input block and rebuilds the
     * submit checker, because the required field depends on the mode.
     */
    private fun onCurrentModeChanged(s: String?) {
        when {
            s == getString(R.string.equivalent_used_margin) -> {
                copyModeIndex = 0
                mBinding.layoutCopySettings.layoutUsedMargin.visibility = View.VISIBLE
                mBinding.layoutCopySettings.layoutFixedLots.visibility = View.GONE
                mBinding.layoutCopySettings.layoutFixedMultiples.visibility = View.GONE
                // The leverage-difference notice appears only in mode 0 and only when the user's
                // leverage differs from the strategy's.
                mBinding.layoutCopySettings.layoutLeverageDiff.visibility = if (mViewModel.selfLeverage != mViewModel.strategyLeverage) View.VISIBLE else View.GONE
                lotRoundUp = savedLotRoundUp
                // Restores the remembered mode 0 choices, except that copy-opened trades stays off
                // while visible slippage protection is on.
                copyOpenedTrades = if (mViewModel.slippageProtectionVisible && slippageProtectionEnabled) false else savedCopyOpened
                mBinding.layoutCopyOptions.switchLotRoundUp.setState(lotRoundUp)
                mBinding.layoutCopyOptions.switchCopyOpenTrade.setState(copyOpenedTrades)
                updateSubmitState()
            }
            s == getString(R.string.fixed_lots) -> {
                copyModeIndex = 1
                mBinding.layoutCopySettings.layoutUsedMargin.visibility = View.GONE
                mBinding.layoutCopySettings.layoutFixedLots.visibility = View.VISIBLE
                mBinding.layoutCopySettings.layoutFixedMultiples.visibility = View.GONE
                mBinding.layoutCopySettings.layoutLeverageDiff.visibility = View.GONE
                // Fixed lots and fixed multiples always turn both options off. The remembered mode
                // 0 values are left untouched.
                lotRoundUp = false
                copyOpenedTrades = false
                mBinding.layoutCopyOptions.switchLotRoundUp.setState(lotRoundUp)
                mBinding.layoutCopyOptions.switchCopyOpenTrade.setState(copyOpenedTrades)
                updateSubmitState()
            }
            s == getString(R.string.fixed_multiples) -> {
                copyModeIndex = 2
                mBinding.layoutCopySettings.layoutUsedMargin.visibility = View.GONE
                mBinding.layoutCopySettings.layoutFixedLots.visibility = View.GONE
                mBinding.layoutCopySettings.layoutFixedMultiples.visibility = View.VISIBLE
                mBinding.layoutCopySettings.layoutLeverageDiff.visibility = View.GONE
                lotRoundUp = false
                copyOpenedTrades = false
                mBinding.layoutCopyOptions.switchLotRoundUp.setState(lotRoundUp)
                mBinding.layoutCopyOptions.switchCopyOpenTrade.setState(copyOpenedTrades)
                updateSubmitState()
            }
        }
    }

    /**
     * Focus is cleared first, so the focus listener puts back the unfocused background. setText
     * then runs the stop-loss watcher, which updates stopLossPercent, the label, the seek bar and
     * the loss estimate.
     */
    private fun onStopLossChanged(s: String) {
        mBinding.layoutRiskManagement.etStopLoss.clearFocus()
        mBinding.layoutRiskManagement.etStopLoss.setText(s)
    }

    private fun onTakeProfitChanged(s: String) {
        mBinding.layoutRiskManagement.etTakeProfit.clearFocus()
        mBinding.layoutRiskManagement.etTakeProfit.setText(s)
    }

    /**
     * The checker is rebuilt first so the take-profit field is required only while enabled.
     * Disabling dims the block, locks the field and seek bar, and sets the text to empty, which
     * makes the watcher show "--". Enabling restores the previous value or "35".
     */
    private fun onTakeProfitEnableChanged(enabled: Boolean) {
        takeProfitEnabled = enabled
        updateSubmitState()
        mBinding.layoutRiskManagement.layoutTakeProfit.alpha = if (enabled) 1.0f else 0.25f
        mBinding.layoutRiskManagement.etTakeProfit.isEnabled = enabled
        mBinding.layoutRiskManagement.seekBarTakeProfit.setEnable(enabled)
        takeProfitPercent = if (enabled) takeProfitPercent.ifEmpty { "35" } else ""
        mBinding.layoutRiskManagement.etTakeProfit.setText(takeProfitPercent)
    }

    fun getCopyModeOptions(): List<String> = copyModeOptionsLazy.value

    /**
     * Inverse of the mode strings used at submit. Null, empty, "FORMULA" or any unknown value
     * gives 0.
     */
    fun getCopyModeIndex(copyMode: String?): Int = when (copyMode) {
        "FIXED_VOLUME" -> 1
        "FIXED_MAGNIFICATION" -> 2
        else -> 0
    }

    /**
     * A null or non-numeric string gives an empty result, because toLong failures are caught by
     * runCatching. A numeric value is formatted by DateUtils as day/month/year.
     */
    fun formatReviewDeadline(longStr: String?): String {
        val time = runCatching { longStr?.toLong() }.getOrNull()
        if (time != null) {
            return DateUtils.formatDate(time, "dd/MM/yyyy")
        }
        return ""
    }

    /**
     * Builds the leverage explanation as plain paragraphs separated by blank lines. No spans are
     * added, and the result is an immutable SpannedString copy.
     */
    fun buildLeverageTip(): SpannedString {
        val builder = SpannableStringBuilder()
        builder.append(getString(R.string.your_leverage_ratio_x, mViewModel.selfLeverage) + "\n")
        builder.append(getString(R.string.strategy_leverage_ratio_x, mViewModel.strategyLeverage) + "\n")
        builder.append("\n")
        builder.append(getString(R.string.discrepancies_between_copiers_different_order_sizes) + "\n")
        builder.append("\n")
        builder.append(getString(R.string.leverage_ratio_and_order_size) + "\n")
        builder.append("\n")
        builder.append(getString(R.string.leverage_diff_tip1) + "\n")
        builder.append("\n")
        builder.append(getString(R.string.leverage_diff_tip2) + "\n")
        builder.append(getString(R.string.leverage_diff_tip3) + "\n")
        builder.append("\n")
        builder.append(getString(R.string.leverage_diff_tip4) + "\n")
        builder.append(getString(R.string.leverage_diff_tip5) + "\n")
        builder.append("\n")
        builder.append(getString(R.string.margin_calculation_mode_for_each_symbols))
        return SpannedString(builder)
    }

    /**
     * Zero counts as non-negative and takes the first color. Negative values use getCe35728, which
     * a subclass may override.
     */
    fun getReturnColor(value: Double): Int = if (value >= 0.0) {
        ContextCompat.getColor(this, R.color.c00c79c)
    } else {
        ContextCompat.getColor(this, getCe35728())
    }

    fun getSettlementText(settlement: Int): String = when (settlement) {
        1 -> getString(R.string.daily)
        2 -> getString(R.string.weekly)
        3 -> getString(R.string.monthly)
        else -> ""
    }

    private fun getShareAccountInfo(): StShareAccountInfoData = shareAccountLazy.value

    fun getHintHelper(): HintAdapter = hintHelper.value

    fun getInputChecker(): InputChecker = inputChecker.value

    // A keyboard height of 0 means the keyboard was hidden
    private fun onKeyboardDismissed(height: Int) {
        // Runs only on the transition to hidden, not on every keyboard resize.
        if (height == 0) {
            fixInvalidInputs()
        }
    }

    /**
     * Copies only equity, margin, credit, profit and balance into a fresh object. Any other field
     * of the source is left at the new object's defaults.
     */
    fun copyShareAccountInfo(bean: StShareAccountInfoData): StShareAccountInfoData {
        return StShareAccountInfoData().apply {
            equity = bean.equity
            margin = bean.margin
            credit = bean.credit
            profit = bean.profit
            balance = bean.balance
        }
    }

    open fun getCe35728(): Int = ceColorLazy.value

    /**
     * The required-field list is always the investment amount and stop loss, plus the active
     * mode's field, plus take profit when enabled. The single lazily created checker is given the
     * new list, the submit button and onSubmitClick as its action each time this is called.
     */
    fun updateSubmitState() {
        val list = arrayListOf<TextView>().apply {
            add(mBinding.layoutCopySettings.etInvestmentAmount)
            add(mBinding.layoutRiskManagement.etStopLoss)
            when (copyModeIndex) {
                1 -> add(mBinding.layoutCopySettings.etFixedLots)
                2 -> add(mBinding.layoutCopySettings.etFixedMultiples)
                else -> add(mBinding.layoutCopySettings.etUsedMarginMultiples)
            }
            if (takeProfitEnabled) add(mBinding.layoutRiskManagement.etTakeProfit)
        }
        getInputChecker().setInputs(list).setButton(mBinding.tvSubmit).setOnSubmit {
            onSubmitClick()
        }
    }

    /**
     * The investment text, or "0" when empty, goes through mathMul with the stop-loss percentage,
     * or "0", then mathDiv by "100" at scale 2. The result is shown in the account currency.
     */
    fun updateEstimatedLoss() {
        val estimatedLoss = mBinding.layoutCopySettings.etInvestmentAmount.text.toString().ifNullOrEmpty("0")
            .mathMul(stopLossPercent.ifEmpty { "0" })
        val percent = estimatedLoss.mathDiv("100", 2)
        mBinding.layoutRiskManagement.tvEstimatedLoss.text = getString(R.string.estimated_loss) + ": " + percent.formatAmountText(getCurrencyType()) + " " + getCurrencyType()
    }

    /**
     * Same calculation as updateEstimatedLoss but using takeProfitPercent, which is empty and so
     * treated as "0" while take profit is off.
     */
    fun updateEstimatedProfit() {
        val estimatedProfit = mBinding.layoutCopySettings.etInvestmentAmount.text.toString().ifNullOrEmpty("0")
            .mathMul(takeProfitPercent.ifEmpty { "0" })
        val percent = estimatedProfit.mathDiv("100", 2)
        mBinding.layoutRiskManagement.tvEstimatedProfit.text = getString(R.string.estimated_profit) + ": " + percent.formatAmountText(getCurrencyType()) + " " + getCurrencyType()
    }

    /**
     * Splits the amount into used credit and used balance. The amount is the input unless it
     * compares greater than freeMargin. Credit comes from CreditCalculator and balance is the
     * amount less that credit, floored at 0. If that balance exceeds availableCredit, the balance
     * shows availableCredit and the credit shows the raw input less availableCredit.
     */
    fun updateAvailableInvestment(equity: Double, credit: Double) {
        val inputAmount = mBinding.layoutCopySettings.etInvestmentAmount.text.toString().ifNullOrEmpty("0")
        var investmentAmount = freeMargin.formatByCurrency(getCurrencyType(), true)
        // A mathCompareTo result of 1 is treated as the input being larger. Any other result keeps
        // the typed amount.
        if (inputAmount.mathCompareTo(investmentAmount) != 1) {
            investmentAmount = inputAmount
        }
        val calculatedCredit = CreditCalculator.getUsedCredit(investmentAmount, equity, credit).formatByCurrency(getCurrencyType(), false)
        val creditValue = calculatedCredit.toFloatOrDefault()
        mBinding.layoutCopySettings.tvUsedCreditValue.text = calculatedCredit
        val remaining = investmentAmount.mathSub(creditValue.toString()).toDoubleOrDefault()
        mBinding.layoutCopySettings.tvUsedBalanceValue.text = remaining.coerceAtLeast(0.0).formatByCurrency(getCurrencyType(), false)
        if (remaining > availableCredit) {
            mBinding.layoutCopySettings.tvUsedBalanceValue.text = availableCredit.coerceAtLeast(0.0f).formatByCurrency(getCurrencyType(), false)
            val newInvestment = inputAmount.mathSub(availableCredit.toString())
            mBinding.layoutCopySettings.tvUsedCreditValue.text = newInvestment.formatByCurrencyText(getCurrencyType(), false)
        }
    }

    /**
     * For a profit-shield strategy whose user still needs to sign up, a confirm dialog is shown.
     * Its Submit button runs next and its Cancel button only tracks the refusal. In every other
     * case next runs at once.
     */
    fun checkGSActiveSignUp(next: (() -> Unit)? = null) {
        if (mViewModel.profitShieldStrategy && UserSession.isGrowthShieldSignUpNeeded()) {
            val dialog = CenterActionDialog.Builder(this)
                .setStartText(getString(R.string.cancel))
                .setEndText(getString(R.string.submit))
                .setOnStartListener {
                    mViewModel.sensorsCopyTradingEventSubmitClick(false)
                }
                .setOnEndListener {
                    next?.invoke()
                    mViewModel.sensorsCopyTradingEventSubmitClick(true)
                }
                .build()
            // The dialog's binding is cast to reach its content TextView, because link clicks need
            // that view's movement method set.
            val contentView = (dialog.contentViewBinding as DialogCenterActionBinding).tvContent
            val content = SpannableStringBuilder().apply {
                append(getString(R.string.by_proceeding_to_you_the_program))
                val string = getString(R.string.tnc_apply)
                // start and end bracket only the terms text appended between them, so only that
                // phrase is clickable, underlined and colored.
                val start = length
                append(string)
                val end = length
                setSpan(
                    object : ClickableSpan() {
                        override fun onClick(view: View) {
                            NewHtmlActivity.startPage(this@StStrategyCopyActivityMain, "", getString(R.string.copy_trade_growth_and_conditions))
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }

                        override fun updateDrawState(paint: TextPaint) {
                            super.updateDrawState(paint)
                            paint.isUnderlineText = true
                            paint.color = ContextCompat.getColor(this@StStrategyCopyActivityMain, R.color.ce35728)
                        }
                    },
                    start,
                    end,
                    33
                )
            }
            // Without LinkMovementMethod the ClickableSpan would not receive taps. The transparent
            // highlight removes the pressed background on the link.
            contentView.movementMethod = LinkMovementMethod.getInstance()
            contentView.highlightColor = ContextCompat.getColor(this, R.color.transparent)
            (dialog as CenterActionDialog).setContent(SpannedString(content))
            dialog.showDialog()
        } else {
            next?.invoke()
        }
    }

    /**
     * Wires view model output to the handlers above. The one-off events on eventFlow are collected
     * in lifecycleScope with collectLatest.
     */
    override fun createObserver() {
        super.createObserver()
        mViewModel.strategyCopyLoadLiveData.observe(this) {
            onStrategyCopyLoaded(it)
        }
        mViewModel.strategyCopySubmitLiveData.observe(this) {
            onStrategyCopySubmitted(it)
        }
        mViewModel.currentMode.observe(this) {
            onCurrentModeChanged(it)
        }
        mViewModel.stoplossValue.observe(this) {
            onStopLossChanged(it)
        }
        mViewModel.takeProfitValue.observe(this) {
            onTakeProfitChanged(it)
        }
        mViewModel.takeProfitEnable.observe(this) {
            onTakeProfitEnableChanged(it)
        }
        lifecycleScope.launch {
            mViewModel.eventFlow.collectLatest {
                // Anything on the flow that is not a DataEvent is skipped.
                val dataEvent = it as? DataEvent ?: return@collectLatest
                when (dataEvent.tag) {
                    "event_tag_strategy_copy_offline" -> {
                        // An offline strategy shows a dialog that cannot be dismissed by touching
                        // outside or pressing back, so OK, which closes the screen, is the only
                        // exit.
                        CenterActionDialog.Builder(this@StStrategyCopyActivityMain)
                            .setContent(getString(R.string.this_strategy_has_is_inactive))
                            .setSingleButtonText(getString(R.string.ok))
                            .setSingleButton(true)
                            .apply {
                                setDismissOnTouchOutside(false)
                                setDismissOnBackPressed(false)
                            }
                            .setOnSingleButtonListener {
                                finish()
                            }
                            .build().showDialog()
                    }
                    "event_tag_strategy_copy_offer_error" -> {
                        // Same non-dismissable pattern, with the event's data shown as the message
                        // text.
                        CenterActionDialog.Builder(this@StStrategyCopyActivityMain)
                            .setContent(dataEvent.data.toString())
                            .setSingleButtonText(getString(R.string.ok))
                            .setSingleButton(true)
                            .apply {
                                setDismissOnTouchOutside(false)
                                setDismissOnBackPressed(false)
                            }
                            .setOnSingleButtonListener {
                                finish()
                            }
                            .build().showDialog()
                    }
                    "event_tag_strategy_copy_trading_block" -> {
                        // The trading-block payload may come from either the load bean or the
                        // submit bean. Any other payload gives nulls, which are converted with
                        // fallbacks before the KYC guidance request.
                        val (nextLevel, titleString, descriptionString) = when (val data = dataEvent.data) {
                            is StStrategyCopyLoadBean -> Triple(
                                data.nextLevel,
                                data.titleString,
                                data.descriptionString
                            )
                            is StStrategyCopySubmitBean -> Triple(
                                data.nextLevel,
                                data.titleString,
                                data.descriptionString
                            )
                            else -> Triple(null, null, null)
                        }
                        KycVerifyHelper.requestKycGuidance(
                            this@StStrategyCopyActivityMain, nextLevel.toIntOrDefault(),
                            titleString.ifNull(),
                            descriptionString.ifNull()
                        )
                    }
                }
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: minimum amount, free
     * margin, the active mode's minimum, stop loss 5..95, then take profit 5..95 only when
     * enabled. An amount that is both below the minimum and above free margin reports only the
     * minimum.
     */
    fun validateInputs(): Boolean {
        val investmentText = mBinding.layoutCopySettings.etInvestmentAmount.text.toString()
        val lotsText = mBinding.layoutCopySettings.etFixedLots.text.toString()
        val multiplesText = mBinding.layoutCopySettings.etFixedMultiples.text.toString()
        val usedMarginText = mBinding.layoutCopySettings.etUsedMarginMultiples.text.toString()
        val stopLoss = stopLossPercent.toIntOrDefault()
        val takeProfit = takeProfitPercent.toIntOrDefault()
        when {
            investmentText.toDoubleOrDefault() < mViewModel.minFollowAmount -> {
                ToastUtils.show(getString(
                    R.string.the_minimum_investment_x,
                    mViewModel.minFollowAmount.formatAmount(getCurrencyType()) + " " + getCurrencyType()
                ))
                return false
            }
            investmentText.toDoubleOrDefault() > freeMargin -> {
                ToastUtils.show(getString(R.string.free_margin_is_not_enough))
                return false
            }
            copyModeIndex == 1 && lotsText.toDoubleOrDefault() < mViewModel.minLots -> {
                ToastUtils.show(getString(R.string.please_enter_a_valid_value))
                return false
            }
            copyModeIndex == 2 && multiplesText.toDoubleOrDefault() < mViewModel.minMultiples -> {
                ToastUtils.show(getString(R.string.please_enter_a_valid_value))
                return false
            }
            // Only the mode 0 failure also clears its field, which triggers the used-margin
            // watcher and leaves the field empty for the submit checker.
            copyModeIndex == 0 && usedMarginText.toDoubleOrDefault() < mViewModel.minUsedMarginMultiples -> {
                mBinding.layoutCopySettings.etUsedMarginMultiples.setText("")
                ToastUtils.show(getString(R.string.please_enter_a_valid_value))
                return false
            }
            // Uses stopLossPercent, which the watcher keeps equal to the field text, rather than
            // reading the field again.
            stopLoss !in 5..95 -> {
                ToastUtils.show(getString(R.string.stop_loss_should_be_5_and_95))
                return false
            }
            takeProfitEnabled && (takeProfit < 5 || takeProfit > 95) -> {
                ToastUtils.show(getString(R.string.take_profit_should_be_5_and_95))
                return false
            }
            else -> return true
        }
    }

    /**
     * Called when the keyboard hides. Values below 5 are raised to "5", and take profit only when
     * enabled. Values above 95 are not touched here. Clearing focus from the window brings back
     * the unfocused backgrounds.
     */
    fun fixInvalidInputs() {
        if (mBinding.layoutRiskManagement.etStopLoss.text.toString().toIntOrDefault() < 5) {
            mBinding.layoutRiskManagement.etStopLoss.setText("5")
        }
        if (takeProfitEnabled && mBinding.layoutRiskManagement.etTakeProfit.text.toString().toIntOrDefault() < 5) {
            mBinding.layoutRiskManagement.etTakeProfit.setText("5")
        }
        window?.decorView?.clearFocus()
    }

    /**
     * The take-profit seek bar starts at 35 on a 5 to 95 range. The stop-loss bar uses
     * stopLossPercent or 65 while that is still empty, and the load request for this strategy and
     * account is started last.
     */
    override fun initData() {
        super.initData()
        mBinding.layoutRiskManagement.seekBarTakeProfit.setMinMax(5, 95, 35, "5%", "95%", "35%")
        mBinding.layoutRiskManagement.seekBarStopLoss.setMinMax(
            5,
            95,
            stopLossPercent.ifEmpty { "65" }.toIntOrDefault(),
            "-5%",
            "-95%",
            ""
        )
        updateEstimatedLoss()
        mViewModel.strategyCopySubmitLoadApi(mViewModel.strategyId, getAccountId())
    }

    /**
     * Registers click handling, watchers and callbacks. The info labels and icons all route to
     * onClick, which shows help sheets.
     */
    override fun initListener() {
        super.initListener()
        mBinding.layoutCopySettings.etFixedLots.onFocusChangeListener = focusChangeListener
        mBinding.layoutCopySettings.etInvestmentAmount.onFocusChangeListener = focusChangeListener
        mBinding.layoutCopySettings.etFixedMultiples.onFocusChangeListener = focusChangeListener
        mBinding.layoutCopySettings.etUsedMarginMultiples.onFocusChangeListener = focusChangeListener
        mBinding.layoutRiskManagement.etStopLoss.onFocusChangeListener = focusChangeListener
        mBinding.layoutRiskManagement.etTakeProfit.onFocusChangeListener = focusChangeListener
        mBinding.layoutRiskManagement.ivRiskManagementArrow.setOnClickListener(this)
        mBinding.layoutStrategyInfo.tvProfitSharing.setOnClickListener(this)
        mBinding.layoutStrategyInfo.tvSettlement.setOnClickListener(this)
        mBinding.layoutCopySettings.ivCopyModeTip.setOnClickListener(this)
        mBinding.layoutCopySettings.tvCopyMode.setOnClickListener(this)
        mBinding.layoutCopySettings.tvAvailableInvestment.setOnClickListener(this)
        mBinding.layoutCopySettings.tvUsedBalance.setOnClickListener(this)
        mBinding.layoutCopySettings.tvUsedCredit.setOnClickListener(this)
        mBinding.layoutCopySettings.tvGSUserBalanceTip.setOnClickListener(this)
        mBinding.layoutRiskManagement.tvGSUserRiskTip.setOnClickListener(this)
        mBinding.layoutRiskManagement.tvRiskManagement.setOnClickListener(this)
        mBinding.layoutRiskManagement.ivRiskManagementTip.setOnClickListener(this)
        mBinding.layoutCopyOptions.tvSlippageProtection.setOnClickListener(this)
        mBinding.layoutCopyOptions.tvLotRoundUp.setOnClickListener(this)
        mBinding.layoutCopyOptions.tvCopyOpenTrade.setOnClickListener(this)
        mBinding.layoutCopyOptions.ivSlippageProtectionIcon.setOnClickListener(this)
        mBinding.layoutCopyOptions.ivLotRoundUpIcon.setOnClickListener(this)
        mBinding.layoutCopyOptions.ivCopyOpenTradeIcon.setOnClickListener(this)
        // Keyboard changes reach onKeyboardDismissed. The listener is removed again in onDestroy.
        KeyboardUtil.registerSoftInputChangedListener(this) {
            onKeyboardDismissed(it)
        }
        mBinding.layoutCopySettings.etInvestmentAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Cap the entered amount at the available investment
                if (editable.ifNullText().toString().mathCompareTo(freeMargin.formatAmount(roundDown = true)) == 1) {
                    val formatted = freeMargin.formatByCurrency(getCurrencyType(), true)
                    mBinding.layoutCopySettings.etInvestmentAmount.setText(formatted)
                    // Moves the caret to the end after the replacement, so further typing
                    // continues from the end of the capped value.
                    mBinding.layoutCopySettings.etInvestmentAmount.setSelection(formatted.length)
                }
                updateEstimatedLoss()
                updateEstimatedProfit()
                updateAvailableInvestment(getShareAccountInfo().equity, getShareAccountInfo().credit)
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Keeps stopLossPercent, the percent label, the seek bar position and the loss estimate in
        // step with whatever text the field holds, including text set by code.
        mBinding.layoutRiskManagement.etStopLoss.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                stopLossPercent = editable.ifNullText().toString()
                mBinding.layoutRiskManagement.tvStopLossValue.text = "$stopLossPercent%"
                val progress = stopLossPercent.toIntOrDefault()
                mBinding.layoutRiskManagement.seekBarStopLoss.setProgress(progress)
                updateEstimatedLoss()
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Same synchronization for take profit. Empty text, as set when take profit is disabled,
        // shows "--".
        mBinding.layoutRiskManagement.etTakeProfit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                takeProfitPercent = editable.ifNullText().toString()
                mBinding.layoutRiskManagement.tvTakeProfitValue.text = if (takeProfitPercent.isEmpty()) "--" else "$takeProfitPercent%"
                val progress = takeProfitPercent.toIntOrDefault()
                mBinding.layoutRiskManagement.seekBarTakeProfit.setProgress(progress)
                updateEstimatedProfit()
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        mBinding.layoutCopySettings.etFixedMultiples.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                var s = editable.ifNullText().toString()
                // A leading dot gets a zero prefix, so ".5" becomes "0.5". setText runs this
                // watcher again, this time without the prefix branch.
                if (s.startsWith(".")) {
                    s = "0$s"
                    mBinding.layoutCopySettings.etFixedMultiples.setText(s)
                    mBinding.layoutCopySettings.etFixedMultiples.setSelection(s.length)
                }
                val multiples = s.toFloatOrDefault()
                // When the text parses to 0.0, the tip shows "1" instead.
                val multiplesText = if (multiples == 0.0f) "1" else multiples.toString()
                mBinding.layoutCopySettings.tvFixedMultiplesTip.text = getString(R.string.the_position_opened_x_the_strategy, multiplesText)
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        mBinding.layoutCopySettings.etUsedMarginMultiples.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                var s = editable.ifNullText().toString()
                // Any text starting with "." or "0" is wiped, so values below 1 such as "0.5"
                // cannot be typed in this field.
                if (s.startsWith(".") || s.startsWith("0")) {
                    mBinding.layoutCopySettings.etUsedMarginMultiples.setText("")
                    s = ""
                }
                val multiples = s.toFloatOrDefault().toString()
                mBinding.layoutCopySettings.tvUsedMarginTip.text = getString(R.string.the_margin_percentage_x_strategys_default, multiples)
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Seek bar progress arrives as a number and is converted to Int before going to the view
        // model.
        mBinding.layoutRiskManagement.seekBarStopLoss.setProgressCallBack {
            onStopLossSeekBarChanged(it.toInt())
        }
        mBinding.layoutRiskManagement.seekBarTakeProfit.setProgressCallBack {
            onTakeProfitSeekBarChanged(it.toInt())
        }
        mBinding.layoutRiskManagement.switchTakeProfit.setStateChangeListener {
            onTakeProfitSwitchChanged(it)
        }
        // The option switches use click listeners, not state listeners, so the handlers decide
        // whether the state may flip and set it themselves.
        mBinding.layoutCopyOptions.switchSlippageProtection.setOnClickListener {
            onSlippageSwitchClick(it)
        }
        mBinding.layoutCopyOptions.switchLotRoundUp.setOnClickListener {
            onLotRoundUpSwitchClick(it)
        }
        mBinding.layoutCopyOptions.switchCopyOpenTrade.setOnClickListener {
            onCopyOpenedSwitchClick(it)
        }
    }

    /**
     * Missing extras and extras stored as null both become an empty string through getString's
     * default. savedCopyMode must be read here, before initView preselects the mode from it.
     */
    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        mViewModel.strategyId = intent.extras?.getString("strategy_id", "").ifNull()
        mViewModel.offerId = intent.extras?.getString("offer_id", "").ifNull()
        mViewModel.offerCode = intent.extras?.getString("offer_code", "").ifNull()
        savedCopyMode = SpManager.getCopyMode("")
    }

    /**
     * Sets static labels and hints and preselects the saved mode. It then works out the allowed
     * margin, available credit and freeMargin once from the account snapshot.
     */
    override fun initView() {
        val hint = getString(R.string.details)
        val linkColor = ContextCompat.getColor(this, R.color.ce35728)
        mBinding.layoutCopySettings.tvLeverageDiffTip.text = getString(R.string.discrepancies_between_copiers_different_order_sizes) + " " + hint
        // Only the trailing "details" word of the leverage notice is made tappable, opening the
        // equivalent-margin dialog.
        mBinding.layoutCopySettings.tvLeverageDiffTip.set(hint, linkColor, false) { showEquivalentMarginDialog() }
        mBinding.layoutRiskManagement.switchTakeProfit.setState(takeProfitEnabled)
        mBinding.layoutRiskManagement.tvStopLossLabel.text = getString(R.string.majuscule_sl) + ":"
        mBinding.layoutRiskManagement.tvTakeProfitLabel.text = getString(R.string.majuscule_tp) + ":"
        mBinding.layoutRiskManagement.tvTakeProfitValue.text = if (takeProfitPercent.isEmpty()) "--" else "$takeProfitPercent%"
        mBinding.layoutRiskManagement.etStopLoss.hint = "5-95"
        mBinding.layoutRiskManagement.etTakeProfit.hint = "5-95"
        // Sends the initial false through the view model, so its observer runs
        // onTakeProfitEnableChanged and starts the take-profit block disabled.
        mViewModel.setTakeProfitEnabl(takeProfitEnabled)
        mBinding.layoutCopySettings.etInvestmentAmount.setCurrencyType(getCurrencyType())
        mBinding.layoutCopySettings.tvInvestmentCurrency.text = getCurrencyType()
        mBinding.layoutCopySettings.copyModeSelector.setData(getCopyModeOptions(), getCopyModeIndex(savedCopyMode), getString(R.string.copy_mode))
            .onSelected { index ->
                onCopyModeSelected(index)
            }
        mBinding.layoutRiskManagement.etStopLoss.setRangeFilter(5, 95)
        mBinding.layoutRiskManagement.etTakeProfit.setRangeFilter(5, 95)
        mBinding.layoutCopySettings.tvUsedBalanceCurrency.text = getCurrencyType()
        mBinding.layoutCopySettings.tvUsedCreditCurrency.text = getCurrencyType()
        // When shared orders exist, the allowed margin comes from CreditCalculator using equity,
        // margin, credit and profit. Otherwise the balance is used, floored at 0.
        val allowedMargin = if (ShareDataManager.getShareOrders().isNotEmpty()) {
            CreditCalculator.getAvailableBalance(
                getShareAccountInfo().equity,
                getShareAccountInfo().margin,
                getShareAccountInfo().credit,
                getShareAccountInfo().profit
            )
        } else {
            getShareAccountInfo().balance.coerceAtLeast(0.0)
        }
        val allowedMarginFormatted = allowedMargin.formatByCurrency(getCurrencyType(), false)
        mBinding.layoutCopySettings.tvAvailableBalance.text = getString(R.string.available_balance) + ": " + allowedMarginFormatted + " " + getCurrencyType()
        // The formatted text is parsed back, so the credit and freeMargin figures below use the
        // displayed rounding.
        val allowedMarginValue = allowedMarginFormatted.toDoubleOrDefault()
        availableCredit = CreditCalculator.getAvailableCredit(allowedMarginValue, getShareAccountInfo().equity, getShareAccountInfo().credit)
        val formattedAvailableCredit = availableCredit.formatByCurrency(getCurrencyType(), false)
        mBinding.layoutCopySettings.tvAvailableCredit.text = getString(R.string.available_credit) + ": " + formattedAvailableCredit + " " + getCurrencyType()
        availableCredit = formattedAvailableCredit.toFloatOrDefault()
        // The result of mathSubNumber is floored at 0.0, so credit larger than the allowed margin
        // leaves freeMargin at 0 and every amount fails validateInputs.
        freeMargin = allowedMarginValue.mathSubNumber(availableCredit).coerceAtLeast(0.0)
        mBinding.layoutCopySettings.tvAvailableInvestment.text = getString(R.string.available_investment) + ": " + freeMargin.formatAmount(getCurrencyType()) + " " + getCurrencyType()
        updateAvailableInvestment(getShareAccountInfo().equity, getShareAccountInfo().credit)
    }

    /**
     * Most branches replace the shared HintAdapter's list and show it in a bottom sheet. Tracking
     * runs once after the when, for every view.
     */
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.tvProfitSharing -> {
                val bundle = Bundle()
                bundle.putInt("tradeType", 24)
                openActivity(HtmlActivity::class.java, bundle)
            }
            R.id.tvSettlement -> {
                getHintHelper().setList(arrayListOf(HintLocalData(getString(R.string.the_profit_sharing_amount_settlement_cycle))))
                BottomListDialog.BottomListDialogBuilder(this).setTitle(getString(R.string.settlement_frequency)).setAdapter(getHintHelper()).build().showDialog()
            }
            R.id.tvCopyMode, R.id.ivCopyModeTip -> {
                getHintHelper().setList(arrayListOf(
                    HintLocalData(
                        getString(R.string.equivalent_used_margin),
                        getString(R.string.about_copy_mode_equivalent_used_margin)
                    ),
                    HintLocalData(
                        getString(R.string.fixed_lots),
                        getString(R.string.about_copy_mode_fixed_lots)
                    ),
                    HintLocalData(
                        getString(R.string.fixed_multiples),
                        getString(R.string.about_copy_mode_fixed_multiples)
                    )
                ))
                BottomListDialog.BottomListDialogBuilder(this).setTitle(getString(R.string.copy_mode)).setAdapter(getHintHelper()).build().showDialog()
            }
            R.id.tvAvailableInvestment -> {
                getHintHelper().setList(arrayListOf(HintLocalData(getString(R.string.the_sum_of_level_requirement))))
                BottomListDialog.BottomListDialogBuilder(this).setTitle(getString(R.string.available_investment)).setAdapter(getHintHelper()).build().showDialog()
            }
            R.id.tvUsedCredit -> {
                getHintHelper().setList(arrayListOf(HintLocalData(getString(R.string.the_use_of_the_equity_credit))))
                BottomListDialog.BottomListDialogBuilder(this).setTitle(getString(R.string.used_credit)).setAdapter(getHintHelper()).build().showDialog()
            }
            R.id.tvUsedBalance -> {
                getHintHelper().setList(arrayListOf(HintLocalData(getString(R.string.based_on_the_the_the_if_the_the_strategy))))
                BottomListDialog.BottomListDialogBuilder(this).setTitle(getString(R.string.used_balance)).setAdapter(getHintHelper()).build().showDialog()
            }
            R.id.tvGSUserBalanceTip -> {
                BottomGSTipDialog.Builder(this, BottomGSTipDialog.TipType.BALANCE).setContent(getString(R.string.growth_shield_fund_eligible_funds)).build().showDialog()
            }
            R.id.tvGSUserRiskTip -> {
                BottomGSTipDialog.Builder(this, BottomGSTipDialog.TipType.STOPLOSS).setContent(getString(R.string.growth_shield_can_for_example)).build().showDialog()
            }
            R.id.tvRiskManagement, R.id.ivRiskManagementTip -> {
                getHintHelper().setList(arrayListOf(
                    HintLocalData(getString(R.string.stop_loss), getString(R.string.stop_loss_tips)),
                    HintLocalData(getString(R.string.take_profit), getString(R.string.set_the_take_when_the_stop_copying))
                ))
                BottomListDialog.BottomListDialogBuilder(this).setTitle(getString(R.string.risk_management)).setAdapter(getHintHelper()).build().showDialog()
            }
            R.id.tvSlippageProtection, R.id.ivSlippageProtectionIcon -> {
                getHintHelper().setList(arrayListOf(HintLocalData(getString(R.string.with_the_slippage_copiers_reducing_minor_type_variations))))
                BottomListDialog.BottomListDialogBuilder(this).setTitle(getString(R.string.slippage_protection)).setAdapter(getHintHelper()).build().showDialog()
            }
            R.id.tvLotRoundUp, R.id.ivLotRoundUpIcon -> {
                getHintHelper().setList(arrayListOf(HintLocalData(getString(R.string.lot_round_up_upon_you_and_selected_strategy))))
                BottomListDialog.BottomListDialogBuilder(this).setTitle(getString(R.string.lot_round_up)).setAdapter(getHintHelper()).build().showDialog()
            }
            R.id.tvCopyOpenTrade, R.id.ivCopyOpenTradeIcon -> {
                getHintHelper().setList(arrayListOf(HintLocalData(getString(R.string.copy_opened_trades_tips))))
                BottomListDialog.BottomListDialogBuilder(this).setTitle(getString(R.string.copy_opened_trades)).setAdapter(getHintHelper()).build().showDialog()
            }
            // A true riskExpanded hides the detail block and shows the summary with the arrow
            // turned 180 degrees. The risk tip is re-evaluated because it depends on the detail
            // block's visibility.
            R.id.ivRiskManagementArrow -> {
                riskExpanded = !riskExpanded
                mBinding.layoutRiskManagement.layoutRiskDetail.visibility = if (riskExpanded) View.GONE else View.VISIBLE
                mBinding.layoutRiskManagement.tvGSUserRiskTip.visibility = if (mViewModel.profitShieldStrategy && mBinding.layoutRiskManagement.layoutRiskDetail.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                mBinding.layoutRiskManagement.layoutRiskSummary.visibility = if (riskExpanded) View.VISIBLE else View.GONE
                mBinding.layoutRiskManagement.ivRiskManagementArrow.rotation = if (riskExpanded) 180.0f else 0.0f
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Removes the keyboard listener registered in initListener.
     */
    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtil.unregisterSoftInputChangedListener(window)
    }

    companion object {
        /**
         * A null context makes this do nothing. The intent targets StStrategyCopyActivity with the
         * same three extra keys that initParam reads.
         */
        fun start(context: Context?, strategyId: String?, offerId: String?, offerCode: String?) {
            context ?: return
            val intent = Intent(context, StStrategyCopyActivity::class.java).apply {
                putExtra("strategy_id", strategyId)
                putExtra("offer_id", offerId)
                putExtra("offer_code", offerCode)
            }
            context.startActivity(intent)
        }
    }
}
