/*
 * Lets the user edit the copy-trading settings of a followed strategy: copy mode with its
 * per-order value, stop loss, take profit and lot round-up. initIntent reads the strategy passed
 * under "data_strategy", takes its portfolioId and asks the view model to load the current
 * settings, which come back through copyLoadLiveData to onCopyLoadResult. Seek bars, the
 * take-profit checkbox and the copy-mode dropdown report to the view model. Observers of its
 * LiveData then write values into the edit texts, and text watchers copy that text into the
 * percentage fields, labels and estimates. refreshValidation binds the update button to the inputs
 * the current mode shows; a valid click runs submitUpdate, and a "200" reply saves the mode, shows
 * a success dialog, posts a change event and closes the screen.
 */
package cn.com.obmerel.trade.st.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import cn.com.obmerel.R
import cn.com.obmerel.common.base.mvvm.BaseMvvmActivity
import cn.com.obmerel.common.view.EditTextVerifyComponent
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.common.view.popup.InfoBottomListXPopup
import cn.com.obmerel.common.view.popup.bean.HintLocalData
import cn.com.obmerel.data.StringBean
import cn.com.obmerel.data.strategy.StStrategyCopyLoadData
import cn.com.obmerel.page.html.HtmlActivity
import cn.com.obmerel.trade.st.StrategyOrderBaseData
import com.blankj.utilcode.util.KeyboardUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.ClickUtils
import unnamed.EventBus
import unnamed.EventBusHolder
import unnamed.FormValidator
import unnamed.ImageLoader2
import unnamed.IntParser
import unnamed.PopupUtils
import unnamed.SpUtils
import unnamed.StStrategyUpdateSettingsViewModel
import unnamed.StStrategyUpdateSettingsBinding
import unnamed.StringUtils
import unnamed.ThemeManager
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.ViewClickListener

/**
 * ST策略-编辑
 */
class StStrategyUpdateSettingsActivity :
    BaseMvvmActivity<StStrategyUpdateSettingsBinding, StStrategyUpdateSettingsViewModel>(),
    ViewClickListener {

    private var strategyId: String? = null
    /**
     * Toggled by the risk-management arrow; true shows the detailed stop-loss/take-profit panel
     * and hides the compact group.
     */
    private var slTpExpanded: Boolean = false
    /**
     * Set only in onCopyLoadResult and onTakeProfitToggled; decides whether the take-profit input
     * is validated and whether its percentage is sent.
     */
    private var takeProfitEnabled: Boolean = false
    /**
     * Base for the estimated loss and profit labels; stays 0.0 until settings load, so both
     * estimates read zero before then.
     */
    private var totalInvestment: Double = 0.0

    /**
     * 0: EUM
     * 1: Fixed lots
     * 2: Fixed multiples
     */
    private var copyMode: Int = 0
    /**
     * Currency of the signed-in user, appended to the estimate labels; empty when the user has
     * none.
     */
    private val currency: String by lazy { UserManager.getInstance().getUserInfo().getCurrencyType() ?: "" }

    /**
     * Order must match the copyMode codes: the dropdown gets copyMode as its selected index, and a
     * chosen index is mapped back to its label here.
     */
    private val copyModeItems: MutableList<String> by lazy {
        mutableListOf(
            getString(R.string.equivalent_used_margin),
            getString(R.string.fixed_lots),
            getString(R.string.fixed_multiples)
        )
    }
    /**
     * One instance, rebound by refreshValidation whenever the set of active inputs changes.
     */
    private val validator: FormValidator by lazy {
        FormValidator()
    }

    /**
     * Kept equal to the stop-loss field text by its watcher; "35" holds until loaded settings
     * replace it.
     */
    private var stopLossPercentage: String = "35"
    /**
     * Empty means take profit is off; submitUpdate then sends an empty value.
     */
    private var takeProfitPercentage: String = ""

    /**
     * The user's round-up choice for the margin mode, kept apart from the checkbox so
     * onCopyModeChanged can restore it after a fixed mode forced the box off.
     */
    private var minVolRoundup: Boolean = true

    /**
     * Lower bound for fixed lots, taken from the strategy on load but never below 0.01; enforced
     * in validateInputs.
     */
    private var minLots: Double = 0.01

    /**
     * Lower bound for fixed multiples, at least 1; the upper limit of 10 exists only as the input
     * range.
     */
    private var minMultiples: Int = 1

    /**
     * Identifies the followed portfolio for both the share-data load and the update request.
     */
    private var portfolioId: String = ""

    /**
     * Seek-bar progress goes to the view model as text; onStopLossInput and onTakeProfitInput
     * write the view model's values into the fields.
     */
    private fun onStopLossProgress(progress: Number) =
        viewModel.setStopLoss(progress.toString())

    private fun onTakeProfitProgress(progress: Number) =
        viewModel.setTakeProfit(progress.toString())

    /**
     * Wired to the take-profit checkbox in initListener: a check change is passed to the view
     * model as the take-profit enabled flag, then the click is tracked.
     */
    private fun onMinVolRoundupChecked(buttonView: CompoundButton, isChecked: Boolean) {
        viewModel.setTakeProfitEnabled(isChecked)
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }

    /**
     * A value of 0 is treated as the keyboard having closed; only then are the typed percentages
     * raised to at least 5 and focus dropped.
     */
    private fun onKeyboardVisibilityChanged(visibility: Int) {
        if (visibility == 0) {
            clampInputsAndClearFocus()
        }
    }

    /**
     * Fills the screen from loaded settings. A non-"200" code only shows the message; an offline
     * strategy gets a dialog whose button closes the screen, and nothing is filled.
     */
    private fun onCopyLoadResult(result: StStrategyCopyLoadData) {
        if (result.code != "200") {
            ToastUtils.show(result.msg)
            return
        }

        val vm = result.data
        if (vm?.offLine == true) {
            GenericDialog.Builder().setDetail(getString(R.string.this_strategy_has_signal_provider))
                .setButtonText(getString(R.string.ok)).setButtonOnly(true)
                .setButtonClick { finish() }
                .show(this)
            return
        }

        ImageLoader2.load(
            this, StringUtils.ifNullString(vm?.avatar), binding.layoutStrategy.ivAvatar, R.mipmap.ic_launcher
        )
        binding.layoutStrategy.tvNick.text = StringUtils.ifNullString(vm?.nickname)
        binding.layoutStrategy.tvStrategyId.text = "ID: ${StringUtils.ifNullString(vm?.strategyNo)}"
        binding.layoutStrategy.tvProfitSharingValue.text =
            "${IntParser.numFormat(StringUtils.ifNullDouble(vm?.profitSharePercentage).toString(), 0)}%"
        binding.layoutStrategy.tvSettlementValue.text =
            settlementFrequencyText(StringUtils.ifNullInt(vm?.settlementFrequency))
        totalInvestment = StringUtils.ifNullDouble(vm?.totalInvestment)

        // The strategy minimum is floored at 0.01, so 0 becomes 0.01 and 0.05 stays 0.05; the
        // field starts at that value with hint "0.05-100" and input range minLots..100.
        minLots = maxOf(0.01, StringUtils.ifNullDouble(vm?.minFollowVolume))
        binding.layoutCopyMode.etLots.setText(minLots.toString())
        binding.layoutCopyMode.etLots.hint = "${minLots}-100"
        ClickUtils.setInputRange(binding.layoutCopyMode.etLots, minLots, 100)

        // Same floor for multiples: 0 becomes 1, 3 stays 3, with range up to 10.
        minMultiples = maxOf(1, StringUtils.ifNullInt(vm?.minFollowMultiplier))
        binding.layoutCopyMode.etMultiplesPerOrder.hint = "${minMultiples}-10"
        binding.layoutCopyMode.etMultiplesPerOrder.setText(minMultiples.toString())
        ClickUtils.setInputRange(binding.layoutCopyMode.etMultiplesPerOrder, minMultiples, 10)

        // The loaded round-up choice seeds both the remembered flag and the checkbox.
        minVolRoundup = StringUtils.ifNullBoolean(vm?.minVolRoundup)
        binding.cbLotRoundUp.isChecked = minVolRoundup

        strategyId = StringUtils.ifNullString(vm?.strategyId)
        // Anything but the two fixed-mode strings, including "FORMULA", maps to 0.
        copyMode = copyModeFromString(vm?.copyMode)
        binding.layoutCopyMode.dropdownCopyMode.setData(copyModeItems, copyMode, getString(R.string.copy_mode))
            .setOnSelectListener {
                viewModel.selectCopyMode(StringUtils.ifNullString(copyModeItems.getOrNull(it)))
            }
        // Only the fixed modes carry a saved value, which overwrites the minimum just placed in
        // the matching field.
        val copyModeValue = vm?.copyModeValue
        if (copyMode == 1) {
            binding.layoutCopyMode.etLots.setText(IntParser.toDoubleCatching(copyModeValue).toString())
        } else if (copyMode == 2) {
            binding.layoutCopyMode.etMultiplesPerOrder.setText(IntParser.toIntCatching(copyModeValue).toString())
        }

        // A null stop loss defaults to 35; setting the text fires the stop-loss watcher, which
        // updates the label, seek bar and loss estimate.
        stopLossPercentage =
            StringUtils.ifNullDefault(vm?.stopLossPercentage, 35).toString()
        binding.layoutRiskManagement.etStopLoss.setText(stopLossPercentage)

        // A null take profit leaves the percentage empty, which unchecks the box; any present
        // value turns it on.
        val tp = vm?.takeProfitPercentage
        takeProfitPercentage = if (tp == null) "" else {
            StringUtils.ifNullDefault(tp, 5).toString()
        }

        takeProfitEnabled = takeProfitPercentage.isNotEmpty()
        binding.layoutRiskManagement.cbTakeProfit.isChecked = takeProfitEnabled
        // Called directly as well, since a check-change listener runs only when the checked state
        // actually changes, so an already matching box would not reach the view model.
        viewModel.setTakeProfitEnabled(takeProfitEnabled)
        updateEstimatedLossText()
    }

    /**
     * Reverse of the mode strings used by onUpdateResult and submitUpdate.
     */
    private fun copyModeFromString(value: String?): Int = when (value) {
        "FIXED_VOLUME" -> 1
        "FIXED_MAGNIFICATION" -> 2
        else -> 0
    }

    /**
     * On "200" saves the chosen mode under "strategy_order_copy_mode" with the same strings as the
     * request, then shows a success dialog whose button runs finishAfterUpdate; other codes only
     * show the message.
     */
    private fun onUpdateResult(result: StringBean) {
        if (result.code != "200") {
            ToastUtils.show(result.msg)
            return
        }

        SpUtils.putString(
            "strategy_order_copy_mode", when (copyMode) {
                0 -> "FORMULA"
                1 -> "FIXED_VOLUME"
                2 -> "FIXED_MAGNIFICATION"
                else -> "FORMULA"
            }
        )

        GenericDialog.Builder().setIconRes(
            ThemeManager.getInstance()
                .getAttrResId(this, R.attr.icon2FASuccessful)
        ).setTitle(getString(R.string.update_successful))
            .setButtonText(getString(R.string.ok)).setButtonOnly(true)
            .setButtonClick { finishAfterUpdate() }
            .show(this)
    }

    private fun finishAfterUpdate() {
        EventBus.getDefault().post("change_of_st_copy_trading_orders")
        finish()
    }

    // show/hide the per-order inputs based on copy mode
    private fun onCopyModeChanged(copyModeString: String?) {
        // Matches the dropdown label, not an index. The fixed modes force the round-up box off,
        // while the margin mode restores minVolRoundup. Each branch rebuilds validation because
        // the active per-order field changes; an unmatched label changes nothing.
        if (copyModeString == getString(R.string.equivalent_used_margin)) {
            copyMode = 0
            binding.layoutCopyMode.groupLotsPerOrder.visibility = View.GONE
            binding.layoutCopyMode.groupMultiplesPerOrder.visibility = View.GONE
            binding.cbLotRoundUp.isChecked = minVolRoundup
            refreshValidation()
        } else if (copyModeString == getString(R.string.fixed_lots)) {
            copyMode = 1
            binding.layoutCopyMode.groupLotsPerOrder.visibility = View.VISIBLE
            binding.layoutCopyMode.groupMultiplesPerOrder.visibility = View.GONE
            binding.cbLotRoundUp.isChecked = false
            refreshValidation()
        } else if (copyModeString == getString(R.string.fixed_multiples)) {
            copyMode = 2
            binding.layoutCopyMode.groupLotsPerOrder.visibility = View.GONE
            binding.layoutCopyMode.groupMultiplesPerOrder.visibility = View.VISIBLE
            binding.cbLotRoundUp.isChecked = false
            refreshValidation()
        }
    }

    /**
     * Focus is dropped before the text is replaced so the field takes the unfocused background;
     * the text watcher then updates the label, seek bar and estimate.
     */
    private fun onStopLossInput(value: String?) {
        binding.layoutRiskManagement.etStopLoss.clearFocus()
        binding.layoutRiskManagement.etStopLoss.setText(value)
    }

    private fun onTakeProfitInput(value: String?) {
        binding.layoutRiskManagement.etTakeProfit.clearFocus()
        binding.layoutRiskManagement.etTakeProfit.setText(value)
    }

    /**
     * Revalidates with or without the take-profit input, dims the section to 25% opacity when off,
     * and sets the text for the watcher to pass on. Turning it on with no value starts at "35";
     * turning it off clears the value, so the estimate reads 0.
     */
    private fun onTakeProfitToggled(enabled: Boolean) {
        takeProfitEnabled = enabled
        refreshValidation()
        binding.layoutRiskManagement.clTakeProfit.alpha = if (enabled) 1f else 0.25f
        binding.layoutRiskManagement.etTakeProfit.isEnabled = enabled
        binding.layoutRiskManagement.sbTakeProfit.setEnable(enabled)
        takeProfitPercentage = if (enabled) takeProfitPercentage.ifEmpty { "35" } else ""
        binding.layoutRiskManagement.etTakeProfit.setText(takeProfitPercentage)
    }

    /**
     * Shared by all four edit texts, so each shows the other stroke drawable while focused.
     */
    private val focusListener: View.OnFocusChangeListener =
        View.OnFocusChangeListener { v, hasFocus -> updateFocusBackground(v, hasFocus) }

    private fun updateFocusBackground(v: View?, hasFocus: Boolean) {
        v?.setBackgroundResource(
            if (hasFocus) R.drawable.draw_shape_stroke_ca63d3d3d_c61ffffff_r10
            else R.drawable.draw_shape_stroke_c1f3d3d3d_c293554_r10
        )
    }

    /**
     * Runs from the validator's valid click, and validateInputs still checks bounds first. The
     * per-order value is sent as a double string, e.g. "3" in multiples mode goes out as "3.0";
     * the margin mode sends an empty value. enableMinVol comes from the checkbox, which the fixed
     * modes keep unchecked.
     */
    private fun submitUpdate() {
        if (!validateInputs()) return

        val copyModeValueString = binding.layoutCopyMode.etLots.text.toString()
        val fixMultiplesValueString = binding.layoutCopyMode.etMultiplesPerOrder.text.toString()

        val params = hashMapOf(
            "portfolioId" to portfolioId,
            "copyMode" to when (copyMode) {
                0 -> "FORMULA"
                1 -> "FIXED_VOLUME"
                2 -> "FIXED_MAGNIFICATION"
                else -> "FORMULA"
            },
            "copyModeValue" to when (copyMode) {
                0 -> ""
                1 -> IntParser.toDoubleCatching(copyModeValueString).toString()
                2 -> IntParser.toDoubleCatching(fixMultiplesValueString).toString()
                else -> ""
            },
            "stopLossPercentage" to stopLossPercentage,

            "takeProfitPercentage" to if (takeProfitEnabled) takeProfitPercentage else "",
            "enableMinVol" to binding.cbLotRoundUp.isChecked.toString()
        )
        viewModel.updateCopySettings(params)
    }

    /**
     * Sets both seek bars to 5..95 starting at 35, shows the return rate from any share data
     * already held, then requests share data for this portfolio.
     */
    override fun initData() {
        super.initData()

        binding.layoutRiskManagement.sbStopLoss.setRange(5, 95, 35, "-5%", "-95%", "")
        binding.layoutRiskManagement.sbTakeProfit.setRange(5, 95, 35, "5%", "95%", "35%")

        viewModel.shareStrategyData.also {
            if (it != null) {
                // Rate = (shared profit + profit) / investment × 100, e.g. 20 + 30 on 500 gives
                // 10; the quotient is formed first, but the text is "∞" unless the investment
                // amount compares greater than "0".
                val profit = it.totalSharedProfit + it.profit
                val value = profit / (it.investmentAmount?.let { amount -> IntParser.toDoubleCatching(amount) } ?: 0.0) * 100

                binding.layoutStrategy.tvReturnRate.text =
                    if (IntParser.mathCompTo(it.investmentAmount, "0") == 1) "${
                        IntParser.formatNumber(
                            value,
                            "2"
                        )
                    }%" else "∞"
                binding.layoutStrategy.tvReturnRate.setTextColor(getProfitColor(value))
            }
        }
        viewModel.loadShareStrategyData("Following", StringUtils.ifNullString(portfolioId))
    }

    /**
     * Same rate as initData, but with totalHistoryProfit in place of totalSharedProfit.
     */
    override fun refreshProfitData() {
        viewModel.shareStrategyData.also {
            if (it != null) {
                val profit = it.totalHistoryProfit + it.profit
                val value = profit / (it.investmentAmount?.let { amount -> IntParser.toDoubleCatching(amount) } ?: 0.0) * 100

                binding.layoutStrategy.tvReturnRate.text =
                    if (IntParser.mathCompTo(it.investmentAmount, "0") == 1) "${
                        IntParser.formatNumber(
                            value,
                            "2"
                        )
                    }%" else "∞"
                binding.layoutStrategy.tvReturnRate.setTextColor(getProfitColor(value))
            }
        }
    }

    /**
     * Zero counts as a gain.
     */
    private fun getProfitColor(value: Double): Int =
        if (value >= 0.0) getColor(R.color.c07cca4) else getColor(R.color.c3eadff)

    /**
     * Registers on the bus, paired with the unregister in onDestroy. The extra is read with a safe
     * cast, so any other type leaves strategyOrderData null; the portfolioId is taken before the
     * settings load is requested.
     */
    @Suppress("DEPRECATION")
    override fun initIntent() {
        super.initIntent()

        // register this screen as a listener
        EventBusHolder.getInstance().register(this)

        intent?.extras?.getSerializable("data_strategy")?.also {
            viewModel.strategyOrderData = it as? StrategyOrderBaseData
        }

        portfolioId = StringUtils.ifNullString(viewModel.strategyOrderData?.portfolioId)
        viewModel.loadCopySettings()
    }

    /**
     * Wires clicks to onClick, focus backgrounds, the keyboard listener, text watchers that keep
     * fields, labels, seek bars and estimates in step, and the seek-bar and checkbox callbacks.
     */
    override fun initListener() {
        super.initListener()

        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.layoutStrategy.tvProfitSharing.setOnClickListener(this)
        binding.layoutStrategy.tvSettlement.setOnClickListener(this)
        binding.layoutCopyMode.tvCopyMode.setOnClickListener(this)
        binding.layoutCopyMode.ivCopyModeTip.setOnClickListener(this)

        binding.layoutCopyMode.etLots.onFocusChangeListener = focusListener
        binding.layoutCopyMode.etMultiplesPerOrder.onFocusChangeListener = focusListener

        binding.layoutRiskManagement.tvRiskManagement.setOnClickListener(this)
        binding.layoutRiskManagement.ivRiskManagementTip.setOnClickListener(this)
        binding.layoutRiskManagement.etStopLoss.onFocusChangeListener = focusListener
        binding.layoutRiskManagement.etTakeProfit.onFocusChangeListener = focusListener
        binding.layoutRiskManagement.ivRiskManagementArrow.setOnClickListener(this)

        binding.llLotRoundUp.setOnClickListener(this)

        binding.tvLotRoundUp.setOnClickListener(this)
        binding.ivLotRoundUpTip.setOnClickListener(this)

        KeyboardUtils.registerSoftInputChangedListener(this) { visibility ->
            onKeyboardVisibilityChanged(visibility)
        }

        binding.layoutRiskManagement.etStopLoss.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // The text is the source of stopLossPercentage; the seek bar follows the text.
                    stopLossPercentage = StringUtils.ifNullText(s).toString()
                    binding.layoutRiskManagement.tvStopLossValue.text = "${stopLossPercentage}%"
                    binding.layoutRiskManagement.sbStopLoss.setProgress(IntParser.toIntCatching(stopLossPercentage))
                    updateEstimatedLossText()
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })

            binding.layoutRiskManagement.etTakeProfit.addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {
                        // Empty text shows "--" and feeds 0 into the profit estimate.
                        takeProfitPercentage = StringUtils.ifNullText(s).toString()
                        binding.layoutRiskManagement.tvTakeProfitValue.text =
                            if (takeProfitPercentage.isEmpty()) "--" else "${takeProfitPercentage}%"
                        binding.layoutRiskManagement.sbTakeProfit.setProgress(IntParser.toIntCatching(takeProfitPercentage))
                        updateEstimatedProfitText()
                    }

                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }
                })

        binding.layoutCopyMode.etMultiplesPerOrder.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // Empty multiples text is described as 1.
                    val v = StringUtils.ifNullText(s).toString().let {
                        if (it.isEmpty()) "1" else it
                    }
                    binding.layoutCopyMode.tvMultiplesDesc.text =
                        getString(R.string.the_position_opened_x_the_strategy, v)
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })

        binding.layoutRiskManagement.sbStopLoss.setProgressCallBack { progress ->
            onStopLossProgress(progress)
        }

        binding.layoutRiskManagement.sbTakeProfit.setProgressCallBack { progress ->
            onTakeProfitProgress(progress)
        }

        binding.layoutRiskManagement.cbTakeProfit.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            onMinVolRoundupChecked(buttonView, isChecked)
        })
    }

    /**
     * Info items open bottom popups; the round-up row toggles only in the margin mode. Every
     * click, including ids with no case, is tracked at the end.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivLeft -> finish()
            R.id.tvProfitSharing -> {
                val bundle = Bundle().apply {
                    putInt("tradeType", 24)
                }
                openActivityWithBundle(HtmlActivity::class.java, bundle)
            }

            R.id.tvSettlement -> {
                PopupUtils.PopupBuilderOptions(this).asCustom(
                    InfoBottomListXPopup(
                        this,
                        getString(R.string.settlement_frequency),
                        arrayListOf(
                            HintLocalData(getString(R.string.the_profit_sharing_amount_settlement_cycle))
                        )
                    )
                ).show()
            }

            R.id.tvCopyMode, R.id.ivCopyModeTip -> {
                PopupUtils.PopupBuilderOptions(this).asCustom(
                    InfoBottomListXPopup(
                        this,
                        getString(R.string.copy_mode),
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
                            ),
                        )
                    )
                ).show()
            }

            R.id.tvRiskManagement, R.id.ivRiskManagementTip -> {
                PopupUtils.PopupBuilderOptions(this).asCustom(
                    InfoBottomListXPopup(
                        this,
                        getString(R.string.risk_management),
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
                ).show()
            }

            R.id.tvLotRoundUp, R.id.ivLotRoundUpTip -> {
                PopupUtils.PopupBuilderOptions(this).asCustom(
                    InfoBottomListXPopup(
                        this,
                        getString(R.string.lot_round_up),
                        arrayListOf(
                            HintLocalData(
                                getString(R.string.lot_round_up_upon_you_and_selected_strategy)
                            ),
                        )
                    )
                ).show()
            }

            R.id.ivRiskManagementArrow -> {
                // Expanded shows the detailed panel, hides the summary group and turns the arrow
                // by 180°.
                slTpExpanded = !slTpExpanded
                binding.layoutRiskManagement.groupSLandTP.visibility = if (slTpExpanded) View.GONE else View.VISIBLE
                binding.layoutRiskManagement.clSLandTP.visibility = if (slTpExpanded) View.VISIBLE else View.GONE
                binding.layoutRiskManagement.ivRiskManagementArrow.rotation = if (slTpExpanded) 180f else 0f
            }

            R.id.llLotRoundUp -> {
                // lot round up can only be toggled in equivalent used margin mode
                if (copyMode != 0) {
                    ToastUtils.show(getString(R.string.the_feature_is_used_margin_mode))
                } else {
                    // The flag is flipped first and the box follows it, so the choice survives
                    // later mode switches.
                    minVolRoundup = !minVolRoundup
                    binding.cbLotRoundUp.isChecked = minVolRoundup
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun getLayoutId(): Int = R.layout.activity_st_strategy_update_settings

    override fun initViewModel(): StStrategyUpdateSettingsViewModel =
        createViewModel(this, StStrategyUpdateSettingsViewModel::class.java)

    /**
     * Investment amount, currency and balance views are hidden here; SL/TP inputs get hints and
     * input limits of 5..95, and the LiveData observers are attached.
     */
    override fun initParams() {
        super.initParams()

        binding.layoutTitle.tvTitle.text = getString(R.string.update_settings)

        binding.layoutCopyMode.tvInvestment.visibility = View.GONE
        binding.layoutCopyMode.etInvestmentAmount.visibility = View.GONE
        binding.layoutCopyMode.tvInvestmentCurrency.visibility = View.GONE
        binding.layoutCopyMode.tvAvailableBalance.visibility = View.GONE

        binding.layoutRiskManagement.tvStopLossTitle.text = "${getString(R.string.majuscule_sl)}:"

        binding.layoutRiskManagement.tvTakeProfitTitle.text = "${getString(R.string.majuscule_tp)}:"

        binding.layoutRiskManagement.etStopLoss.hint = "5-95"
        binding.layoutRiskManagement.etTakeProfit.hint = "5-95"
        ClickUtils.setInputRange(binding.layoutRiskManagement.etStopLoss, 5, 95)
        ClickUtils.setInputRange(binding.layoutRiskManagement.etTakeProfit, 5, 95)

        bindViewModelObservers()
    }

    /**
     * bind LiveData observers
     */
    private fun bindViewModelObservers() {
        viewModel.copyLoadLiveData
            .observe(this) { onCopyLoadResult(it) }
        viewModel.updateResultLiveData
            .observe(this) { onUpdateResult(it) }
        viewModel.copyModeLiveData
            .observe(this) { onCopyModeChanged(it) }
        viewModel.stopLossLiveData
            .observe(this) { onStopLossInput(it) }
        viewModel.takeProfitLiveData
            .observe(this) { onTakeProfitInput(it) }
        viewModel.takeProfitEnabledLiveData
            .observe(this) { onTakeProfitToggled(it) }
    }

    /**
     * Codes other than 1, 2 and 3 give an empty label.
     */
    private fun settlementFrequencyText(value: Int): String =
        when (value) {
            1 -> getString(R.string.daily)
            2 -> getString(R.string.weekly)
            3 -> getString(R.string.monthly)
            else -> ""
        }

    override fun onDestroy() {
        super.onDestroy()

        EventBusHolder.getInstance().unregister(this)
    }

    /**
     * Estimated loss = investment × stop-loss percent / 100, e.g. 1000.0 and 35 give 350; an empty
     * percentage counts as 0.
     */
    private fun updateEstimatedLossText() {
        val estimatedLossValue = IntParser.mathDiv(
            IntParser.mathMul(
                totalInvestment.toString(),
                stopLossPercentage.ifEmpty { "0" }),
            "100",
            2
        )
        binding.layoutRiskManagement.tvEstimatedLoss.text =
            "${getString(R.string.estimated_loss)}: ${
                IntParser.formatByCurrency(estimatedLossValue, currency)
            } $currency"
    }

    /**
     * Same formula with the take-profit percentage, which is empty while take profit is off, so
     * the estimate reads 0.
     */
    private fun updateEstimatedProfitText() {
        val estimatedProfitValue = IntParser.mathDiv(
            IntParser.mathMul(
                totalInvestment.toString(),
                takeProfitPercentage.ifEmpty { "0" }),
            "100",
            2
        )
        binding.layoutRiskManagement.tvEstimatedProfit.text =
            "${getString(R.string.estimated_profit)}: ${
                IntParser.formatByCurrency(estimatedProfitValue, currency)
            } $currency"
    }

    /**
     * Stop loss is always validated; the lots or multiples field joins only in its fixed mode, and
     * take profit only while enabled. In this class the update button gets submitUpdate only here,
     * so it is wired once the copy-mode or take-profit observer has run.
     */
    private fun refreshValidation() {
        val inputs: MutableList<EditTextVerifyComponent> = mutableListOf(binding.layoutRiskManagement.etStopLoss)
        if (copyMode == 1) inputs.add(binding.layoutCopyMode.etLots)
        else if (copyMode == 2) inputs.add(binding.layoutCopyMode.etMultiplesPerOrder)
        if (takeProfitEnabled) inputs.add(binding.layoutRiskManagement.etTakeProfit)
        validator.bindInputs(inputs)
            .bindButton(binding.tvUpdate)
            .setOnValidClick { submitUpdate() }
    }

    /**
     * Checks again before sending: a fixed value below its minimum (0.005 lots against 0.01) or a
     * stop loss outside 5..95 (such as 96) shows a toast and stops; take profit is checked only
     * when enabled. Upper limits for lots and multiples are left to the input ranges.
     */
    private fun validateInputs(): Boolean {
        val copyModeValueString = binding.layoutCopyMode.etLots.text.toString()
        val fixMultiplesValueString = binding.layoutCopyMode.etMultiplesPerOrder.text.toString()

        val sl = IntParser.toIntCatching(stopLossPercentage)
        val tp = IntParser.toIntCatching(takeProfitPercentage)

        if (copyMode == 1) {
            if (IntParser.toDoubleCatching(copyModeValueString) < minLots) {
                ToastUtils.show(getString(R.string.please_enter_a_valid_value))
                return false
            }
        } else if (copyMode == 2 && IntParser.toDoubleCatching(fixMultiplesValueString) < minMultiples) {
            ToastUtils.show(getString(R.string.please_enter_a_valid_value))
            return false
        }
        if (sl !in 5..95) {
            ToastUtils.show(getString(R.string.stop_loss_should_be_5_and_95))
            return false
        }
        if (takeProfitEnabled && (tp !in 5..95)) {
            ToastUtils.show(getString(R.string.take_profit_should_be_5_and_95))
            return false
        }
        return true
    }

    /**
     * Only raises values below 5, e.g. "3" becomes "5"; values above 95 are left to
     * validateInputs. Clearing focus from the decor view also resets the focus backgrounds.
     */
    private fun clampInputsAndClearFocus() {
        val sl = IntParser.toIntCatching(binding.layoutRiskManagement.etStopLoss.text.toString())
        if (sl < 5) {
            binding.layoutRiskManagement.etStopLoss.setText("5")
        }
        val tp = IntParser.toIntCatching(binding.layoutRiskManagement.etTakeProfit.text.toString())
        if (takeProfitEnabled && tp < 5) {
            binding.layoutRiskManagement.etTakeProfit.setText("5")
        }
        window?.decorView?.clearFocus()
    }
}
