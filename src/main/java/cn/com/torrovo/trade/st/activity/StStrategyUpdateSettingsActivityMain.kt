/*
 * Lets the user edit how an existing copy-trading portfolio follows a strategy, then sends the new
 * settings to the server. The server's current settings arrive through strategyCopySettingLiveData
 * and fill the form, and the ROI header is worked out from the ViewModel's shareStrategyData.
 * Edits to the copy mode, stop loss and take profit pass through the ViewModel's LiveData and come
 * back to the input fields. Text watchers copy those fields into local state such as stopLossValue
 * and takeProfitValue. setupFormValidator attaches the active fields to the form validator, whose
 * onValid runs submitUpdate. A successful submit stores some choices in SpManager, posts an
 * EventBus message and closes the screen.
 */
package cn.com.torrovo.trade.st.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.EditTextVerifyComponent
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.data.strategy.StStrategyCopyLoadBean
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.signals.stsignal.dialog.BottomGSTipDialog
import cn.com.torrovo.signals.stsignal.viewmodel.StStrategyCopyViewModel
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.widget.dialog.BottomContentDialog
import cn.com.torrovo.widget.dialog.BottomInfoListDialog
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog

import unnamed.AccountCallback
import org.greenrobot.eventbus.EventBus
import unnamed.EventBusHelper
import unnamed.FormValidator
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.StStrategyUpdateSettingsBinding
import unnamed.divideStrings
import unnamed.multiplyStrings
import unnamed.formatStringWithCurrency
import unnamed.formatDecimal
import unnamed.formatNumber
import unnamed.toIntOrDefault
import unnamed.parseDoubleOrDefault
import unnamed.parseFloatOrDefault
import unnamed.compareStrings
import unnamed.orDefault
import unnamed.ifNullText
import cn.com.torrovo.common.view.system.set

import unnamed.ImageLoader2
import unnamed.UserSession
import unnamed.formatBySeparator
import unnamed.ToastUtils
import unnamed.ViewUtils2

/**
 * Generic over its binding and ViewModel so that a subclass, such as the
 * StStrategyUpdateSettingsActivity that start() launches, can reuse every flow here. The class is
 * also the click listener for the info and tip views wired in initListener, and an AccountCallback
 * whose onCallback refreshes the ROI header.
 */
@SuppressLint("SetTextI18n")
open class StStrategyUpdateSettingsActivityMain<VB : StStrategyUpdateSettingsBinding, VM : StStrategyCopyViewModel> :
    BaseMvvmActivity<VB, VM>(), AccountCallback {

    /**
     * When true, the full risk detail layout is hidden and the collapsed layout is shown; see the
     * ivRiskManagementArrow branch in onClick.
     */
    private var riskExpanded = false
    /**
     * Set from the server's take profit value and from the ViewModel's takeProfitEnable. It
     * decides whether take profit is clamped, validated and sent.
     */
    private var takeProfitEnabled = false
    /**
     * Index of the copy mode, in the same order as copyModeItems: 0 is equivalent used margin
     * ("FORMULA"), 1 is fixed lots ("FIXED_VOLUME") and 2 is fixed multiples
     * ("FIXED_MAGNIFICATION").
     */
    private var copyMode = 0
    open val ce35728: Int by lazy { ContextCompat.getColor(this, R.color.ce35728) }
    /**
     * Read lazily once from UserSession. Both estimate texts use it as the formatting currency and
     * as the suffix.
     */
    private val currencyType by lazy {
        UserSession.getCurrencyType()
    }
    /**
     * The list order must match the copyMode indices, because the selector is given copyMode as
     * its selected position. onCopyModeChanged also compares these same localized labels to pick a
     * mode.
     */
    val copyModeItems by lazy {
        listOf(
            getString(R.string.equivalent_used_margin),
            getString(R.string.fixed_lots),
            getString(R.string.fixed_multiples)
        )
    }
    /**
     * A single validator instance, reconfigured by setupFormValidator each time the copy mode or
     * the take profit switch changes.
     */
    private val inputVerifier by lazy { FormValidator() }
    /**
     * Mirrors the stop loss field through its text watcher. "35" is the value before the server
     * responds, and it matches the seek bar's initial 35.
     */
    private var stopLossValue = "35"
    /**
     * Empty means take profit is off. submitUpdate sends it only while takeProfitEnabled is true.
     */
    private var takeProfitValue = ""
    private var slippageProtectionEnabled = true
    private var roundUpEnabled = true
    /**
     * Keeps the user's round-up choice for margin mode. The fixed modes force roundUpEnabled to
     * false, and switching back to margin mode restores this value.
     */
    private var lastRoundUpEnabled = true
    /**
     * Shared by every input field, so that focusing one swaps its background to the stroked
     * drawable in showBorder.
     */
    private val focusListener = View.OnFocusChangeListener { v, hasFocus ->
        showBorder(v, hasFocus)
    }

    /**
     * Registers for EventBus (onDestroy unregisters) and copies both ids into the ViewModel.
     * initData later uses portfolioId for the settings request, and submitUpdate sends it.
     */
    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        EventBusHelper.instance.register(this)
        mViewModel.strategyId = intent.extras?.getString("strategy_id", "").orDefault()
        mViewModel.portfolioId = intent.extras?.getString("portfolio_id", "").orDefault()
        // Runs after the ids are set, so it can see them. It fills shareStrategyData, which
        // initData and onCallback read for the ROI.
        mViewModel.initShareFollowStrategyData()
    }

    override fun initView() {
        // The tip ends with the "details" word. set() is then given that word, its colour and a
        // click handler, so only that part opens showDetailsDialog.
        val detailText = getString(R.string.details)
        val detailColor = ContextCompat.getColor(this, R.color.ce35728)
        mBinding.leftBinding.tvLeverageDiffTip.text =
            getString(R.string.discrepancies_between_copiers_different_order_sizes) + " " + detailText
        mBinding.leftBinding.tvLeverageDiffTip.set(detailText, detailColor, false) {
            showDetailsDialog()
        }

        mBinding.leftBinding.layoutHiddenMode.visibility = View.GONE
        mBinding.toolbarBinding.layoutHiddenAdvanced.visibility = View.GONE
        mBinding.footerBinding.tvStopLossTitle.text = getString(R.string.majuscule_sl) + ":"
        mBinding.footerBinding.tvTakeProfitTitle.text = getString(R.string.majuscule_tp) + ":"
        // Both risk fields share the 5 to 95 range. The hint shows it, and bindRange applies it to
        // the field itself.
        mBinding.footerBinding.etStopLoss.setHint(("5-95").formatBySeparator("-"))
        mBinding.footerBinding.etTakeProfit.setHint(("5-95").formatBySeparator("-"))
        ViewUtils2.bindRange(mBinding.footerBinding.etStopLoss, 5, 95)
        ViewUtils2.bindRange(mBinding.footerBinding.etTakeProfit, 5, 95)
    }

    override fun initListener() {
        super.initListener()
        // Pull-to-refresh is kept but load-more is turned off. onRefresh only ends the refresh
        // animation.
        mBinding.refreshLayout.setEnableLoadMore(false)
        mBinding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        mBinding.rightBinding.tvProfitSharing.setOnClickListener(this)
        mBinding.rightBinding.tvSettlement.setOnClickListener(this)
        mBinding.leftBinding.tvCopyMode.setOnClickListener(this)
        mBinding.leftBinding.ivCopyModeTip.setOnClickListener(this)
        mBinding.leftBinding.etLots.onFocusChangeListener = focusListener
        mBinding.leftBinding.etMultiples.onFocusChangeListener = focusListener
        mBinding.leftBinding.etUsedMargin.onFocusChangeListener = focusListener
        mBinding.leftBinding.tvGSUserBalanceTip.setOnClickListener(this)
        mBinding.footerBinding.tvGSUserRiskTip.setOnClickListener(this)
        mBinding.footerBinding.tvRiskManagement.setOnClickListener(this)
        mBinding.footerBinding.ivRiskManagementTip.setOnClickListener(this)
        mBinding.footerBinding.etStopLoss.onFocusChangeListener = focusListener
        mBinding.footerBinding.etTakeProfit.onFocusChangeListener = focusListener
        mBinding.footerBinding.ivRiskManagementArrow.setOnClickListener(this)
        mBinding.toolbarBinding.tvSlippageProtection.setOnClickListener(this)
        mBinding.toolbarBinding.tvLotRoundUp.setOnClickListener(this)
        mBinding.toolbarBinding.ivSlippageProtectionIcon.setOnClickListener(this)
        mBinding.toolbarBinding.ivLotRoundUpIcon.setOnClickListener(this)
        // When the reported keyboard height becomes 0, the inputs are clamped and focus is
        // cleared; see onKeyboardVisibilityChanged.
        KeyboardUtil.registerSoftInputChangedListener(this) { keyboardHeight -> onKeyboardVisibilityChanged(keyboardHeight) }
        mBinding.footerBinding.etStopLoss.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Every edit, whether typed or written back from the seek bar through the ViewModel,
            // updates the local value, the percent label, the seek bar position and the estimate.
            // For example, "40" shows "40%", moves the bar to 40 and recalculates the estimated
            // loss at 40 percent.
            override fun afterTextChanged(s: Editable?) {
                stopLossValue = s.ifNullText().toString()
                mBinding.footerBinding.tvStopLossValue.text = stopLossValue+"%"
                mBinding.footerBinding.seekStopLoss.setProgress(stopLossValue.toIntOrDefault())
                updateEstimatedLoss()
            }
        })
        mBinding.footerBinding.etTakeProfit.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                takeProfitValue = s.ifNullText().toString()
                // Take profit can be empty when switched off, so the label shows "--" instead of a
                // bare "%".
                if (takeProfitValue.isEmpty()) {
                    mBinding.footerBinding.tvTakeProfitValue.text = "--"
                } else {
                    mBinding.footerBinding.tvTakeProfitValue.text = takeProfitValue+"%"
                }
                mBinding.footerBinding.seekTakeProfit.setProgress(takeProfitValue.toIntOrDefault())
                updateEstimatedProfit()
            }
        })
        mBinding.leftBinding.etMultiples.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // A leading dot is turned into "0." and the caret is moved to the end. That setText
            // fires this watcher once more, but with text that no longer starts with a dot, so it
            // stops there. For example, ".5" becomes "0.5".
            override fun afterTextChanged(s: Editable?) {
                var num = s.ifNullText().toString()
                if(num.startsWith(".")){
                    num = "0"+num
                    mBinding.leftBinding.etMultiples.setText(num)
                    mBinding.leftBinding.etMultiples.setSelection(num.length)
                }
                val multiple = num.parseFloatOrDefault()
                // Empty or unparsable text parses to 0, so the description reads "1" instead of 0.
                // A value of 2 is shown as "2.0", from Float.toString.
                val multipleText = if (multiple == 0f) "1" else multiple.toString()
                mBinding.leftBinding.tvMultiplesDesc.text = getString(R.string.the_position_opened_x_the_strategy, multipleText)
            }
        })
        mBinding.leftBinding.etUsedMargin.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                var num = s.ifNullText().toString()
                // Any text starting with "." or "0" is cleared at once, so a value such as 0.5
                // cannot be typed here. The setText("") call fires the watcher again with empty
                // text, which passes this check.
                if(num.startsWith(".") || num.startsWith("0")){
                    mBinding.leftBinding.etUsedMargin.setText("")
                    num = ""
                }
                val multiple = num.parseFloatOrDefault()
                mBinding.leftBinding.tvUsedMarginDesc.text = getString(R.string.the_margin_percentage_x_strategys_default, multiple.toString())
            }
        })
        // The seek bars and the take profit switch only report to the ViewModel. The observers in
        // createObserver then write the values back into the fields, so each value has one path
        // into local state.
        mBinding.footerBinding.seekStopLoss.setProgressCallBack { progress -> onStopLossProgressChanged(progress) }
        mBinding.footerBinding.seekTakeProfit.setProgressCallBack { progress -> onTakeProfitProgressChanged(progress) }
        mBinding.footerBinding.switchTakeProfit.setStateChangeListener { isOpen -> onTakeProfitSwitchChanged(isOpen) }
        // The slippage and round-up switches are handled locally, with no ViewModel round trip.
        mBinding.toolbarBinding.switchSlippageProtection.setOnClickListener { v -> onSlippageSwitchClick(v) }
        mBinding.toolbarBinding.switchLotRoundUp.setOnClickListener { v -> onRoundUpSwitchClick(v) }
    }

    override fun initData() {
        super.initData()
        // Both bars run from 5 to 95 and start at 35. The stop loss end labels are negative
        // percentages and the take profit labels are positive.
        mBinding.footerBinding.seekStopLoss.setMinMax(5,95,35,"-5%","-95%","")
        mBinding.footerBinding.seekTakeProfit.setMinMax(5,95,35,"5%","95%","35%")
        val shareData = mViewModel.shareStrategyData
        shareData?.let {
            // Return on investment, as a percentage: (totalHistoryProfit + profit) /
            // investmentAmount × 100. For example, 30 + 20 over "200" gives 25.00%.
            val totalProfit = it.totalHistoryProfit + it.profit
            val investmentAmount: Double = it.investmentAmount?.parseDoubleOrDefault() ?: 0.0
            val totalProfitValue = (totalProfit / investmentAmount) * 100
            // The percentage is shown only when investmentAmount compares greater than "0".
            // Otherwise the infinity sign is shown. The colour is still taken from the computed
            // value.
            mBinding.rightBinding.tvRoiRate.text = if (it.investmentAmount.compareStrings("0") == 1) {
                totalProfitValue.formatNumber(2)+"%"
            } else {
                "\u221e"
            }
            mBinding.rightBinding.tvRoiRate.setTextColor(getProfitColor(totalProfitValue))
        }
        // Requests the current copy settings for this portfolio. The reply arrives through
        // strategyCopySettingLiveData and is applied in onStrategyCopyLoaded.
        mViewModel.strategyCopySettingsApi("Following",mViewModel.portfolioId)
    }

    /**
     * Called through AccountCallback. Only the ROI text and its colour are refreshed; the form
     * keeps its current values.
     */
    override fun onCallback() {
        val shareData = mViewModel.shareStrategyData
        shareData?.let {
            // This recomputes the same return as initData, summing totalHistoryProfit.
            val totalProfit = it.totalHistoryProfit + it.profit
            val investmentAmount: Double = it.investmentAmount?.parseDoubleOrDefault() ?: 0.0
            val totalProfitValue = (totalProfit / investmentAmount) * 100
            mBinding.rightBinding.tvRoiRate.text = if (it.investmentAmount.compareStrings("0") == 1) {
                totalProfitValue.formatNumber(2)+"%"
            } else {
                "\u221e"
            }

            mBinding.rightBinding.tvRoiRate.setTextColor(getProfitColor(totalProfitValue))
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Opens HtmlActivity with a fixed tradeType extra that the HTML page reads.
            R.id.tvProfitSharing -> {
                val bundle = Bundle()
                bundle.putInt("tradeType", 24)
                openActivity(HtmlActivity::class.java, bundle)
            }

            R.id.tvSettlement -> {
                BottomInfoListDialog.Builder(this)
                    .setTitle(getString(R.string.settlement_frequency))
                    .setDataList(
                        arrayListOf(
                            HintLocalData(
                                getString(R.string.the_profit_sharing_amount_settlement_cycle),
                            )
                        )
                    )
                    .build()
                    .show()
            }

            // The copy mode label and its tip icon open the same sheet, which explains all three
            // modes in copyModeItems order.
            R.id.tvCopyMode,R.id.ivCopyModeTip -> {
                BottomInfoListDialog.Builder(this)
                    .setTitle(getString(R.string.copy_mode))
                    .setDataList(
                        arrayListOf(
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
                        )
                    )
                    .build()
                    .show()
            }

            // Both growth shield tips use BottomGSTipDialog. Only the tip type and the text
            // differ.
            R.id.tvGSUserBalanceTip -> {
                BottomGSTipDialog.Builder(this,BottomGSTipDialog.TipType.BALANCE).setContent(
                    getString(R.string.growth_shield_fund_eligible_funds),
                ).build().showDialog()
            }

            R.id.tvGSUserRiskTip-> {
                BottomGSTipDialog.Builder(this,BottomGSTipDialog.TipType.STOPLOSS).setContent(
                    getString(R.string.growth_shield_can_for_example),
                ).build().showDialog()
            }

            R.id.tvRiskManagement,R.id.ivRiskManagementTip -> {
                BottomInfoListDialog.Builder(this)
                    .setTitle(getString(R.string.risk_management))
                    .setDataList(
                        arrayListOf(
                            HintLocalData(
                                getString(R.string.stop_loss),
                                getString(R.string.stop_loss_tips)
                            ),
                            HintLocalData(
                                getString(R.string.take_profit),
                                getString(R.string.set_the_take_when_the_stop_copying)
                            ),
                        )
                    )
                    .build()
                    .show()
            }

            R.id.tvSlippageProtection,R.id.ivSlippageProtectionIcon -> {
                BottomInfoListDialog.Builder(this)
                    .setTitle(getString(R.string.slippage_protection))
                    .setDataList(
                        arrayListOf(
                            HintLocalData(
                                getString(
                                    R.string.with_the_slippage_copiers_reducing_minor_type_variations
                                ),
                            ),
                        )
                    )
                    .build()
                    .show()
            }

            R.id.tvLotRoundUp,R.id.ivLotRoundUpIcon -> {
                BottomInfoListDialog.Builder(this)
                    .setTitle(getString(R.string.lot_round_up))
                    .setDataList(
                        arrayListOf(
                            HintLocalData(
                                getString(R.string.lot_round_up_upon_you_and_selected_strategy),
                            ),
                        )
                    )
                    .build()
                    .show()
            }
            R.id.ivRiskManagementArrow -> {
                // The visibilities must be set in this order. The risk tip line reads
                // layoutRiskDetail's visibility, so that layout has to be updated first. The tip
                // shows only for a profit-shield strategy while the detail layout is visible.
                riskExpanded = !riskExpanded
                mBinding.footerBinding.layoutRiskDetail.visibility = if (riskExpanded) View.GONE else View.VISIBLE
                mBinding.footerBinding.tvGSUserRiskTip.visibility = if(mViewModel.profitShieldStrategy && mBinding.footerBinding.layoutRiskDetail.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                mBinding.footerBinding.layoutRiskCollapsed.visibility = if(riskExpanded) View.VISIBLE else View.GONE
                mBinding.footerBinding.ivRiskManagementArrow.rotation = if(riskExpanded) 180f else 0f
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
        // All observers are bound to this activity's lifecycle, so updates are delivered only
        // while it is active.
        mViewModel.strategyCopySettingLiveData.observe(this) { mStResponse ->
            onStrategyCopyLoaded(mStResponse)
        }
        mViewModel.strategySettingSubmitLiveData.observe(this) { response ->
            onSubmitResult(response)
        }
        mViewModel.currentMode.observe(this) { mode ->
            onCopyModeChanged(mode)
        }
        mViewModel.stoplossValue.observe(this) { value ->
            onStopLossChanged(value)
        }
        mViewModel.takeProfitValue.observe(this) { value ->
            onTakeProfitChanged(value)
        }
        mViewModel.takeProfitEnable.observe(this) { enable ->
            onTakeProfitEnableChanged(enable)
        }
        lifecycleScope.launch {
            // collectLatest cancels the handling of an earlier event when a new one arrives. Only
            // the strategy-offline tag reacts here: it shows a one-button dialog whose button
            // closes the screen.
            mViewModel.eventFlow.collectLatest {
                when (it) {
                    is DataEvent -> {
                        if ("event_tag_strategy_copy_offline" == it.tag) {
                            CenterActionDialog.Builder(this@StStrategyUpdateSettingsActivityMain)
                                .setTitle(getString(R.string.this_strategy_has_signal_provider))
                                .setStartText(getString(R.string.ok))
                                .setSingleButton(true)
                                .setOnStartListener { finish() }
                                .build()
                                .showDialog()
                        }
                    }
                }
            }
        }

    }

    /**
     * 下拉刷新
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        // No data is reloaded. The refresh indicator is just dismissed after 100 ms.
        mBinding.refreshLayout.finishRefresh(100)
    }

    /**
     * 键盘状态监听 - 回调值为 0 时校正输入并清除焦点
     */
    private fun onKeyboardVisibilityChanged(keyboardHeight: Int) {
        // A height of 0 is taken as the keyboard being hidden.
        if (keyboardHeight == 0){
            clampInputsAndClearFocus()
        }
    }

    /**
     * Raises a stop loss below 5 to 5, and does the same for take profit only while it is enabled,
     * because a disabled field holds "". Each setText passes through the text watchers, which
     * update the stored value and the estimate. Upper limits are not checked here.
     */
    private fun clampInputsAndClearFocus() {
        if (mBinding.footerBinding.etStopLoss.text.toString().toIntOrDefault() < 5){
            mBinding.footerBinding.etStopLoss.setText("5")
        }
        if (takeProfitEnabled && mBinding.footerBinding.etTakeProfit.text.toString().toIntOrDefault() < 5){
            mBinding.footerBinding.etTakeProfit.setText("5")
        }
        // Clearing focus from the decor view drops focus from the focused field. focusListener
        // then restores its unfocused background.
        window?.decorView?.clearFocus()
    }

    /**
     * 检查输入合法性并提交更新。
     */
    private fun submitUpdate() {
        // 先执行本地校验，失败则提前结束，避免发起无效请求。
        if (!validateInputs()) {
            return
        }
        // All three copy mode fields are read, but only the one matching copyMode is sent as
        // copyModeValue.
        val value1 = mBinding.leftBinding.etLots.text.toString()
        val value2 = mBinding.leftBinding.etMultiples.text.toString()
        val value3 = mBinding.leftBinding.etUsedMargin.text.toString()
        // Builds the form body. For example, mode 2 with "3" in the multiples field sends copyMode
        // FIXED_MAGNIFICATION and copyModeValue "3.0", from Double.toString. With take profit off,
        // takeProfitPercentage is sent as "".
        val params = hashMapOf(
            "portfolioId" to mViewModel.portfolioId,
            "copyMode" to when (copyMode) {
                1 -> "FIXED_VOLUME"
                2 -> "FIXED_MAGNIFICATION"
                else -> "FORMULA"
            },
            "copyModeValue" to when (copyMode) {
                1 -> value1.parseDoubleOrDefault().toString()
                2 -> value2.parseDoubleOrDefault().toString()
                else -> value3.parseDoubleOrDefault().toString()
            },
            "stopLossPercentage" to stopLossValue,
            "takeProfitPercentage" to if (takeProfitEnabled) takeProfitValue else ""
            ,"enableMinVol" to roundUpEnabled.toString()
        )
        // The slippage flag is sent only when the ViewModel shows the slippage row. It is the same
        // condition that onStrategyCopyLoaded uses to load it.
        if (mViewModel.slippageProtectionVisible) {
            params["slippageProtection"] = slippageProtectionEnabled.toString()
        }
        // The result comes back through strategySettingSubmitLiveData and is handled in
        // onSubmitResult.
        mViewModel.strategyCopyUpdateApi(params)
    }

    /**
     * 检查输入框与滑块的合法性，并给出提示。
     */
    private fun validateInputs(): Boolean {
        val value1 = mBinding.leftBinding.etLots.text.toString()
        val value2 = mBinding.leftBinding.etMultiples.text.toString()
        val value3 = mBinding.leftBinding.etUsedMargin.text.toString()
        // The stored values are checked rather than the field text. The text watchers keep the two
        // in step.
        val stopLoss = stopLossValue.toIntOrDefault()
        val takeProfit = takeProfitValue.toIntOrDefault()

        // Each mode compares its own field against the ViewModel's minimum for that mode. A value
        // equal to the minimum passes. Only the margin case also clears its field.
        when (copyMode) {
            1 -> {
                if (value1.parseDoubleOrDefault() < mViewModel.minLots) {
                    ToastUtils.show(getString(R.string.please_enter_a_valid_value))
                    return false
                }
            }
            2 -> {
                if (value2.parseDoubleOrDefault() < mViewModel.minMultiples) {
                    ToastUtils.show(getString(R.string.please_enter_a_valid_value))
                    return false
                }
            }
            0 -> {
                if (value3.parseDoubleOrDefault() < mViewModel.minUsedMarginMultiples) {
                    mBinding.leftBinding.etUsedMargin.setText("")
                    ToastUtils.show(getString(R.string.please_enter_a_valid_value))
                    return false
                }

            }
        }

        // The range is inclusive at both ends, so 5 and 95 pass while 4 and 96 fail. Take profit
        // is checked only while it is enabled.
        if (stopLoss !in 5..95) {
            ToastUtils.show(getString(R.string.stop_loss_should_be_5_and_95))
            return false
        }

        if (takeProfitEnabled && takeProfit !in 5..95) {
            ToastUtils.show(getString(R.string.take_profit_should_be_5_and_95))
            return false
        }
        return true
    }

    /**
     * 按照服务端返回，刷新页面内容和本地状态。
     */
    private fun onStrategyCopyLoaded(mStResponse: StStrategyCopyLoadBean?) {
        // Both leverage texts come from the ViewModel rather than from the response.
        // onCopyModeChanged compares the same two values to decide whether to show the leverage
        // difference row.
        mBinding.leftBinding.tvSelfLeverage.text = getString(R.string.your_leverage_ratio_x, mViewModel.selfLeverage)
        mBinding.leftBinding.tvStrategyLeverage.text = getString(R.string.strategy_leverage_ratio_x, mViewModel.strategyLeverage)

        ImageLoader2.load(this, mStResponse?.avatar.orDefault(), mBinding.rightBinding.ivAvatar,com.brand.config.R.mipmap.ic_launcher)
        mBinding.rightBinding.tvNick.text = mStResponse?.nickname.orDefault()
        mBinding.rightBinding.tvIdKey.text = "${getString(R.string.strategy_id)}："
        mBinding.rightBinding.tvStrategyId.text = mStResponse?.strategyNo.orDefault()
        mBinding.rightBinding.tvProfitSharingRate.text = "${mStResponse?.profitSharePercentage.orDefault().toString().formatDecimal(0)}%"
        mBinding.rightBinding.tvSettlementValue.text = formatSettlementFrequency(mStResponse?.settlementFrequency.orDefault())
        // All three fields are first filled with their minimums, hints and limits. The block below
        // then replaces the one field that matches the loaded copy mode with the server's value,
        // so the other modes start from their minimum.
        mBinding.leftBinding.etLots.setText("${mViewModel.minLots}")
        mBinding.leftBinding.etLots.setHint(("${mViewModel.minLots}"+"-100").formatBySeparator("-"))
        ViewUtils2.bindRange(mBinding.leftBinding.etLots, mViewModel.minLots, 100)
        mBinding.leftBinding.etMultiples.setText(mViewModel.minMultiples.formatNumber(1, false))
        mBinding.leftBinding.etMultiples.setHint(("${mViewModel.minMultiples}"+"-50.0").formatBySeparator("-"))
        ViewUtils2.setRangeAndDecimalPlaces(mBinding.leftBinding.etMultiples, mViewModel.minMultiples, 50.0, 1)
        mBinding.leftBinding.etUsedMargin.setText(mViewModel.minUsedMarginMultiples.formatNumber(1, false))
        mBinding.leftBinding.etUsedMargin.setHint("${mViewModel.minUsedMarginMultiples}"+"-50.0")
        ViewUtils2.setRangeAndDecimalPlaces(mBinding.leftBinding.etUsedMargin, mViewModel.minUsedMarginMultiples, 50.0, 1)
        // The eligible fund level is shown with a fixed " USD" suffix, and only for a
        // profit-shield strategy.
        mBinding.leftBinding.tvGSUserBalanceTip.text = getString(R.string.to_qualify_for_the_x_other_currencies,mStResponse?.eligibleFundLevel.orDefault()+" USD")
        mBinding.leftBinding.tvGSUserBalanceTip.visibility = if (mViewModel.profitShieldStrategy) View.VISIBLE else View.GONE
        // copyMode is set before setData, so the selector opens on the server's mode. Later picks
        // go through onCopyModeSelected into the ViewModel and come back in onCopyModeChanged.
        copyMode = parseCopyMode(mStResponse?.copyMode)
        mBinding.leftBinding.copyModeSelectView.setData(copyModeItems, copyMode, getString(R.string.copy_mode))
            .onSelected { position -> onCopyModeSelected(position) }
        val copyValue = mStResponse?.copyModeValue
        when (copyMode) {
            1 -> mBinding.leftBinding.etLots.setText(copyValue.parseDoubleOrDefault().toString())
            2 -> mBinding.leftBinding.etMultiples.setText(copyValue.parseFloatOrDefault().toString())
            else -> mBinding.leftBinding.etUsedMargin.setText(copyValue.parseFloatOrDefault().toString())
        }
        // With no stop loss in the response, the value falls back to 35. setText then passes it
        // through the watcher to the label, the bar and the estimate.
        stopLossValue = mStResponse?.stopLossPercentage.orDefault(35).toString()
        mBinding.footerBinding.etStopLoss.setText(stopLossValue)
        // A missing take profit gives "", which leaves take profit switched off. Any value present
        // turns it on.
        takeProfitValue = mStResponse?.takeProfitPercentage?.let { mStResponse.takeProfitPercentage.orDefault(5).toString() } ?: ""
        takeProfitEnabled = takeProfitValue.isNotEmpty()
        mBinding.footerBinding.switchTakeProfit.setState(takeProfitEnabled)
        // lossCoverPercentage is treated as a fraction and shown as a whole percent. For example,
        // "0.3" becomes 30%.
        mBinding.footerBinding.tvGSUserRiskTip.text = getString(R.string.to_qualify_for_the_above_x,(mStResponse?.lossCoverPercentage.parseFloatOrDefault()*100).toInt().toString()+"%")
        mBinding.footerBinding.tvGSUserRiskTip.visibility = if(mViewModel.profitShieldStrategy && mBinding.footerBinding.layoutRiskDetail.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        // Pushing the flag through the ViewModel makes onTakeProfitEnableChanged run. That sets up
        // the validator and the field state in the same way as a user toggle.
        mViewModel.setTakeProfitEnabl(takeProfitEnabled)
        updateEstimatedLoss()
        // The server's round-up value also becomes the remembered margin-mode choice.
        roundUpEnabled = mStResponse?.minVolRoundup.orDefault()
        lastRoundUpEnabled = roundUpEnabled
        mBinding.toolbarBinding.switchLotRoundUp.setState(roundUpEnabled)
        mBinding.toolbarBinding.layoutSlippageProtection.visibility = if (mViewModel.slippageProtectionVisible) View.VISIBLE else View.GONE
        // The slippage state is read only when the row is visible, and it defaults to true when
        // missing.
        if (mViewModel.slippageProtectionVisible) {
            slippageProtectionEnabled = mStResponse?.slippageProtectionStatus.orDefault(true)
            mBinding.toolbarBinding.switchSlippageProtection.setState(slippageProtectionEnabled)
        }
    }

    /**
     * 后端接口的复制模式转换为页面索引，方便单选控件回显。
     */
    private fun parseCopyMode(copyMode: String?): Int {
        // Unknown strings and null both map to 0, equivalent used margin. This is the reverse of
        // the mapping in submitUpdate and onSubmitResult.
        return when (copyMode) {
            "FIXED_VOLUME" -> 1
            "FIXED_MAGNIFICATION" -> 2
            else -> 0
        }
    }

    /**
     * 将接口返回的盈利分成结算频率解析为对应的文案。
     */
    private fun formatSettlementFrequency(value: Int): String {
        // Any value outside 1 to 3, including 0, gives an empty label.
        return when (value) {
            1 -> getString(R.string.daily)
            2 -> getString(R.string.weekly)
            3 -> getString(R.string.monthly)
            else -> ""
        }
    }

    /**
     * 将单选结果同步到 ViewModel
     */
    private fun onCopyModeSelected(position: Int) {
        // The label text is sent, not the index, so onCopyModeChanged matches on the localized
        // strings. A position outside copyModeItems gives the orDefault value.
        mViewModel.setCopyMode(copyModeItems.getOrNull(position).orDefault())
    }


    /**
     * 当单选结果变化时切换页面并重新绑定校验器，保持交互一致。
     */
    private fun onCopyModeChanged(mode: String) {
        // Each branch sets copyMode first, because setupFormValidator reads it to choose which
        // copy mode field to validate. A label that matches no branch leaves the screen as it was.
        when (mode) {
            getString(R.string.equivalent_used_margin) -> {
                copyMode = 0
                mBinding.leftBinding.layoutUsedMargin.visibility = View.VISIBLE
                mBinding.leftBinding.layoutFixedLots.visibility = View.GONE
                mBinding.leftBinding.layoutFixedMultiples.visibility = View.GONE
                // The leverage difference notice applies only to margin mode, and only when the
                // user's leverage differs from the strategy's.
                mBinding.leftBinding.layoutLeverageDiff.visibility = if (mViewModel.selfLeverage != mViewModel.strategyLeverage) View.VISIBLE else View.GONE
                // Returning to margin mode restores the round-up state the user last chose there.
                roundUpEnabled = lastRoundUpEnabled
                mBinding.toolbarBinding.switchLotRoundUp.setState(roundUpEnabled)
                setupFormValidator()
            }

            getString(R.string.fixed_lots) -> {
                copyMode = 1
                mBinding.leftBinding.layoutUsedMargin.visibility = View.GONE
                mBinding.leftBinding.layoutFixedLots.visibility = View.VISIBLE
                mBinding.leftBinding.layoutFixedMultiples.visibility = View.GONE
                mBinding.leftBinding.layoutLeverageDiff.visibility = View.GONE
                // The fixed modes force round-up off but leave lastRoundUpEnabled untouched, so
                // the margin-mode choice survives the switch.
                roundUpEnabled = false
                mBinding.toolbarBinding.switchLotRoundUp.setState(roundUpEnabled)
                setupFormValidator()
            }

            getString(R.string.fixed_multiples) -> {
                copyMode = 2
                mBinding.leftBinding.layoutUsedMargin.visibility = View.GONE
                mBinding.leftBinding.layoutFixedLots.visibility = View.GONE
                mBinding.leftBinding.layoutFixedMultiples.visibility = View.VISIBLE
                mBinding.leftBinding.layoutLeverageDiff.visibility = View.GONE
                roundUpEnabled = false
                mBinding.toolbarBinding.switchLotRoundUp.setState(roundUpEnabled)
                setupFormValidator()
            }
        }
    }


    /**
     * 接收 ViewModel 中的止损值并回填到输入框。
     */
    private fun onStopLossChanged(value: String) {
        // Clearing focus before setText stops the field from keeping focus, and its border, while
        // the seek bar drives it.
        mBinding.footerBinding.etStopLoss.clearFocus()
        mBinding.footerBinding.etStopLoss.setText(value)
    }

    private fun onStopLossProgressChanged(progress: Int) {
        // The bar's progress goes to the ViewModel. Its stoplossValue observer writes it back into
        // the field, and the field's watcher then updates stopLossValue.
        mViewModel.setSL(progress.toString())
    }


    /**
     * 接收 ViewModel 中的止盈值并回填到输入框。
     */
    private fun onTakeProfitChanged(value: String) {
        mBinding.footerBinding.etTakeProfit.clearFocus()
        mBinding.footerBinding.etTakeProfit.setText(value)
    }

    /**
     * 切换止盈开关后同步到视图与本地状态。
     */
    private fun onTakeProfitEnableChanged(enable: Boolean) {
        // The flag is set before setupFormValidator, which reads it to decide whether to include
        // the take profit field.
        takeProfitEnabled = enable
        // 根据开关状态动态增减校验器目标。
        setupFormValidator()
        // When disabled, the section is dimmed to 25% opacity and both the field and the seek bar
        // stop accepting input.
        mBinding.footerBinding.layoutTakeProfit.alpha = if (enable) 1.0f else 0.25f
        mBinding.footerBinding.etTakeProfit.isEnabled = enable
        mBinding.footerBinding.seekTakeProfit.setEnable(enable)
        // Turning take profit on with no value restores "35", matching the bar's default. Turning
        // it off clears the value, and the watcher then shows "--".
        takeProfitValue = if (enable) {
            takeProfitValue.ifEmpty { "35" }
        } else {
            ""
        }
        mBinding.footerBinding.etTakeProfit.setText(takeProfitValue)
    }

    private fun onTakeProfitProgressChanged(progress: Int) {
        // Same round trip as onStopLossProgressChanged, through the ViewModel's takeProfitValue.
        mViewModel.setTP(progress.toString())
    }

    private fun onTakeProfitSwitchChanged(isOpen: Boolean) {
        // The switch does not change local state directly. onTakeProfitEnableChanged does that
        // once the ViewModel reports the change.
        mViewModel.setTakeProfitEnabl(isOpen)
    }

    /**
     * 根据不同复制模式和止盈状态配置输入校验器，确保输入合法。
     */
    private fun setupFormValidator() {
        // 记录当前需要校验的输入框集合。
        val rules = mutableListOf<EditTextVerifyComponent>()
        // Stop loss is always validated. The copy mode field and take profit are added according
        // to copyMode and takeProfitEnabled.
        rules.add(mBinding.footerBinding.etStopLoss)
        when (copyMode) {
            1 -> rules.add(mBinding.leftBinding.etLots)
            2 -> rules.add(mBinding.leftBinding.etMultiples)
            else -> rules.add(mBinding.leftBinding.etUsedMargin)
        }
        if (takeProfitEnabled) {
            rules.add(mBinding.footerBinding.etTakeProfit)
        }
        // 绑定输入框、状态视图及提交回调。
        inputVerifier
            .fields(rules)
            .submitButton(mBinding.statusText)
            .onValid { submitUpdate() }
    }

    /**
     * 预计亏损文本
     */
    private fun updateEstimatedLoss() {
        // Estimated loss is investment × stop loss / 100, computed on strings with a last argument
        // of 2. For example, 1000 at 35 gives 350. An empty stop loss counts as "0".
        val investmentAmount = mViewModel.investmentAmount.toString()
        val stopLossAmount = divideStrings(multiplyStrings(investmentAmount, stopLossValue.ifEmpty { "0" }), "100", 2)
        mBinding.footerBinding.tvEstimatedLoss.text = getString(R.string.estimated_loss) +": "+ stopLossAmount.formatStringWithCurrency(currencyType)+" "+currencyType
    }

    /**
     * 预计盈利文本
     */
    private fun updateEstimatedProfit() {
        // Same calculation with the take profit value, so disabled take profit (empty) shows a
        // zero estimate.
        val investmentAmount = mViewModel.investmentAmount.toString()
        val takeProfitAmount = divideStrings(multiplyStrings(investmentAmount, takeProfitValue.ifEmpty { "0" }), "100", 2)
        mBinding.footerBinding.tvEstimatedProfit.text = getString(R.string.estimated_profit) +": "+ takeProfitAmount.formatStringWithCurrency(currencyType)+" "+currencyType
    }

    /**
     * 滑点保护开关
     */
    private fun onSlippageSwitchClick(view: View) {
        // Only local state and the switch are changed here. The value is sent by submitUpdate and
        // saved in onSubmitResult.
        slippageProtectionEnabled = !slippageProtectionEnabled
        mBinding.toolbarBinding.switchSlippageProtection.setState(slippageProtectionEnabled)
    }

    /**
     * 保证金模式, 手数进位开关
     */
    private fun onRoundUpSwitchClick(view: View) {
        // Round-up can be toggled only in margin mode, and each toggle also updates the remembered
        // choice. In the fixed modes the switch stays off and a toast explains why.
        if (copyMode == 0) {
            roundUpEnabled = !roundUpEnabled
            lastRoundUpEnabled = roundUpEnabled
            mBinding.toolbarBinding.switchLotRoundUp.setState(roundUpEnabled)
        }else{
            ToastUtils.show(getString(R.string.the_feature_is_used_margin_mode))
        }
    }

    /**
     * 相当保证金 Dialog
     */
    private fun showDetailsDialog() {
        BottomContentDialog.BottomContentDialogBuilder(this)
            .setTitle(getString(R.string.equivalent_used_margin))
            .setContent(buildLeverageTipText())
            .build()
            .showDialog()
    }


    /**
     * 当输入框获得或失去焦点时切换背景描边，强化输入反馈。
     */
    private fun showBorder(v: View?, hasFocus: Boolean) {
        // The focused background adds a stroke, and the unfocused one is the plain filled shape.
        val background = if (hasFocus) {
            R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_solid_c0a1e1e1e_c262930_r10
        } else {
            R.drawable.draw_shape_c0a1e1e1e_c262930_r10
        }
        v?.setBackgroundResource(background)
    }

    private fun buildLeverageTipText(): SpannedString {
        // Builds the dialog text from the two leverage values followed by the explanation strings.
        // Single and double newlines set the paragraph spacing.
        val builder = SpannableStringBuilder()
        builder.append(getString(R.string.your_leverage_ratio_x, mViewModel.selfLeverage) + "\n")
        builder.append(getString(R.string.strategy_leverage_ratio_x, mViewModel.strategyLeverage) + "\n\n")
        builder.append(getString(R.string.discrepancies_between_copiers_different_order_sizes) + "\n\n")
        builder.append(getString(R.string.leverage_ratio_and_order_size) + "\n\n")
        builder.append(getString(R.string.leverage_diff_tip1) + "\n\n")
        builder.append(getString(R.string.leverage_diff_tip2) + "\n")
        builder.append(getString(R.string.leverage_diff_tip3) + "\n\n")
        builder.append(getString(R.string.leverage_diff_tip4) + "\n")
        builder.append(getString(R.string.leverage_diff_tip5) + "\n\n")
        builder.append(getString(R.string.margin_calculation_mode_for_each_symbols))

        return SpannedString(builder)
    }

    /**
     * 非负值与负值使用不同的颜色
     */
    private fun getProfitColor(value: Double): Int {
        // Zero counts as non-negative, so a 0% return uses the first colour.
        return if (value >= 0) {
            ContextCompat.getColor(this, R.color.c00c79c)
        } else {
            ContextCompat.getColor(this, R.color.ce35728)
        }
    }

    private fun onSubmitResult(response: String?) {
        // The response is not read. Any emission here is treated as success, and the chosen mode
        // is stored as the same server string that submitUpdate sent.
        SpManager.setCopyMode(when (copyMode) {
            1 -> "FIXED_VOLUME"
            2 -> "FIXED_MAGNIFICATION"
            else -> "FORMULA"
        }
        )
        SpManager.setCopySlippageProtection(slippageProtectionEnabled)
        // The margin value is stored only in margin mode, as a Float string; for example, "1.5"
        // stays "1.5".
        if (copyMode == 0){
            SpManager.setFormulaCopyModeValue(mBinding.leftBinding.etUsedMargin.text.toString().parseFloatOrDefault().toString())
        }
        CenterActionWithIconDialog.Builder(this)
            .setLottieIcon(R.raw.lottie_dialog_ok)
            .setTitle(getString(R.string.update_successful))
            .setStartText(getString(R.string.ok))
            .setSingleButton(true)
            .setOnStartListener {
                // Posts a string event before closing, for EventBus subscribers of that string.
                EventBus.getDefault().post("change_of_st_copy_trading_orders")
                finish()
            }
            .build()
            .showDialog()
    }

    /**
     * Undoes the keyboard listener from initListener and the EventBus registration from initParam.
     */
    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtil.unregisterSoftInputChangedListener(window)
        EventBusHelper.instance.unregister(this)
    }

    companion object {
        fun start(context: Context?, strategyId: String?, portfolioId: String?) {
            // Launches the StStrategyUpdateSettingsActivity subclass with the same extra keys that
            // initParam reads. A null context starts nothing.
            val intent = Intent(context, StStrategyUpdateSettingsActivity::class.java).apply {
                putExtra("strategy_id", strategyId)
                putExtra("portfolio_id", portfolioId)
            }
            context?.startActivity(intent)
        }
    }

}
