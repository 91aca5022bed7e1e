/*
 * Drives the screen where a user sets up copying a signal strategy into their trading account and
 * submits it. The activity reads a strategy id and a preselected copy mode from its intent, asks
 * the view model to load the strategy, and then fills the strategy card and the lot, multiplier
 * and investment limits from that result. Edits in the text fields, seek bars, mode dropdown and
 * take-profit checkbox end up in plain fields of the activity, partly by way of the view model's
 * LiveData observers registered in observeViewModel. Submitting runs validateInputs, builds a
 * parameter map from those fields and passes it to the view model. A successful result stores the
 * chosen mode for the next visit, shows a dialog and returns to MainActivity with a sticky event
 * naming the orders tab to show.
 */
package cn.com.obmerel.signals.stSignal.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import cn.com.obmerel.MainActivity
import cn.com.obmerel.R
import cn.com.obmerel.common.base.mvvm.BaseMvvmActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.common.view.popup.InfoBottomListXPopup
import cn.com.obmerel.common.view.popup.bean.HintLocalData
import cn.com.obmerel.page.StickyEvent
import cn.com.obmerel.page.html.HtmlActivity
import com.blankj.utilcode.util.KeyboardUtils
import org.json.JSONObject
import unnamed.ActivityStStrategyCopyBinding
import unnamed.ActivityStack
import unnamed.AppDataHolder
import unnamed.EmailEventManager
import org.greenrobot.eventbus.EventBus
import unnamed.ImageLoader2
import unnamed.PopupFactory
import unnamed.SpUtils
import unnamed.StStrategyCopyViewModel
import unnamed.StrategyValidator
import unnamed.ThemeManager
import unnamed.TimeUtil
import unnamed.ToastUtil
import unnamed.UserDataManager
import unnamed.formatCurrency
import unnamed.formatNumber
import unnamed.getDrawableCompat
import unnamed.ifNull
import unnamed.ifNullDouble
import unnamed.ifNullInt
import unnamed.ifNullText
import unnamed.mathCompTo
import unnamed.mathDiv
import unnamed.mathMul
import unnamed.numCurrencyFormat
import unnamed.orDefault
import unnamed.setNumberRange
import unnamed.strCurrencyFormat
import unnamed.toColor
import unnamed.toDoubleSafe
import unnamed.toIntSafe

import unnamed.ToastUtils
/**
 * Lint for concatenated text is suppressed for the whole class because labels such as "$value%"
 * and "ID: ..." are built by string templates.
 */
@SuppressLint("SetTextI18n")
class StStrategyCopyActivity : BaseMvvmActivity<ActivityStStrategyCopyBinding, StStrategyCopyViewModel>() {

    /**
     * Read once in initIntent; it is sent with both the load request and the submit parameters,
     * with null turned into a default by ifNull.
     */
    private var strategyId: String? = null
    /**
     * Raw mode string, such as FIXED_VOLUME, used only to choose the dropdown's first selection
     * through copyModeIndexOf.
     */
    private var copyMode: String? = null
    /**
     * Starts false, so the summary group is shown first and the detailed stop-loss and take-profit
     * area stays hidden until the arrow is tapped.
     */
    private var riskExpanded = false
    /**
     * Mirrors the last value from takeProfitEnableLiveData; it decides whether take profit is
     * validated, clamped, added to the submit check and sent.
     */
    private var takeProfitEnabled = false
    /**
     * Set from each successful submit result and read by the dialog's button to pick the sticky
     * event key.
     */
    private var pendingReview = false

    /**
     * Resolved on first use from the current user's info and reused for both loading and
     * submitting.
     */
    private val accountId by lazy { loadAccountId() }

    /**
     * Currency code shown next to amounts and passed to every currency formatter on this screen.
     */
    private val currencyType by lazy { loadCurrencyType() }

    /**
     * Display names in dropdown order, so position 0, 1 and 2 line up with copyModeIndex and with
     * FORMULA, FIXED_VOLUME and FIXED_MAGNIFICATION.
     */
    private val copyModeNames by lazy {
        listOf(
            getString(R.string.equivalent_used_margin),
            getString(R.string.fixed_lots),
            getString(R.string.fixed_multiples),
        )
    }

    /**
     * 0 means equivalent used margin, 1 fixed lots, 2 fixed multiples; it is set only by the
     * copyModeLiveData observer.
     */
    private var copyModeIndex = 0
    /**
     * Holds the stop-loss text exactly as typed, as a string; it stays empty until the field or
     * the load result writes it, and readers fall back to "65" or "0" while empty.
     */
    private var stopLossPercentage = ""

    /**
     * Empty whenever take profit is disabled, which is what the submit map and the "--" label rely
     * on.
     */
    private var takeProfitPercentage = ""

    /**
     * Minimum amount from the loaded strategy; it is not clamped here, so a missing value gives
     * 0.0 and no lower limit.
     */
    private var minInvestment = 0.0
    /**
     * Upper limit for the investment amount, enforced both while typing and on submit.
     */
    private var freeMargin = 0.0
    /**
     * These two preferences keep their value when another mode is chosen and are shown again on
     * the checkboxes when mode 0 returns.
     */
    private var lotRoundUp = true
    private var copyExistingPositions = true

    /**
     * Floors for fixed lots and fixed multiples; they are replaced by the strategy's own minimums
     * when the load result arrives.
     */
    private var minLots = 0.01
    private var minMultiplier = 1

    /**
     * One validator is created lazily and reused each time updateSubmitState rebuilds the list of
     * views to check.
     */
    private val validator by lazy { createValidator() }

    override fun initViewModel(): StStrategyCopyViewModel =
        createViewModel(this, StStrategyCopyViewModel::class.java)

    /**
     * The take-profit bar starts at 35 within 5 to 95; the stop-loss bar uses stopLossPercentage,
     * which is normally still empty here, so it starts at 65.
     */
    override fun initData() {
        super.initData()
        binding.layoutRiskManagement.sbTakeProfit.initSeekBar(5, 95, 35, "5%", "95%", "35%")
        binding.layoutRiskManagement.sbStopLoss.initSeekBar(5, 95, stopLossPercentage.ifEmpty { "65" }.toIntSafe(), "-5%", "-95%", "")
        // Shows the estimated loss label before any data has loaded, using the empty investment
        // field and the current stop loss.
        updateStopLossEstimate()
        // Starts the strategy load; its result arrives through strategyLoadLiveData, observed from
        // initParams.
        viewModel.loadStrategyCopy(strategyId.ifNull(), accountId)
    }

    /**
     * Wires click, focus, keyboard, text and seek bar listeners; most clicks land in onClick,
     * while text and seek bar changes keep the percentage fields and estimates in step.
     */
    override fun initListener() {
        super.initListener()
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        // The shared focusListener swaps each input's outline between a focused and an unfocused
        // stroke.
        binding.layoutCopyMode.etLots.onFocusChangeListener = focusListener
        binding.layoutCopyMode.etInvestmentAmount.onFocusChangeListener = focusListener
        binding.layoutCopyMode.etMultiplesPerOrder.onFocusChangeListener = focusListener
        binding.layoutRiskManagement.etStopLoss.onFocusChangeListener = focusListener
        binding.layoutRiskManagement.etTakeProfit.onFocusChangeListener = focusListener
        binding.layoutRiskManagement.ivRiskManagementArrow.setOnClickListener(this)
        binding.layoutStrategy.tvProfitSharing.setOnClickListener(this)
        binding.layoutStrategy.tvSettlement.setOnClickListener(this)
        binding.layoutCopyMode.tvCopyMode.setOnClickListener(this)
        binding.layoutCopyMode.ivCopyModeTip.setOnClickListener(this)
        binding.layoutRiskManagement.tvRiskManagement.setOnClickListener(this)
        binding.layoutRiskManagement.ivRiskManagementTip.setOnClickListener(this)
        binding.llLotRoundUp.setOnClickListener(this)
        binding.llCopyOpenTrade.setOnClickListener(this)
        binding.tvLotRoundUp.setOnClickListener(this)
        binding.ivLotRoundUpTip.setOnClickListener(this)
        binding.tvCopyOpenTrade.setOnClickListener(this)
        // A height of 0 means the soft keyboard has closed, which is the moment stop loss and take
        // profit are raised to their minimum of 5.
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            if (height == 0) clampSlTpInputs()
        }
        binding.layoutCopyMode.etInvestmentAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The investment amount may not exceed the free margin
                if (s.ifNullText().toString().mathCompTo(freeMargin.numCurrencyFormat()) == 1) {
                    // Replacing the text calls this watcher again, and the cursor is put at the
                    // end so typing can continue after the rewritten amount.
                    freeMargin.formatCurrency(currencyType, false).let { amount ->
                        binding.layoutCopyMode.etInvestmentAmount.setText(amount)
                        binding.layoutCopyMode.etInvestmentAmount.setSelection(amount.length)
                    }
                }
                // Both estimates depend on the investment amount, so each edit refreshes them.
                updateStopLossEstimate()
                updateTakeProfitEstimate()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Typed stop loss is the single source for stopLossPercentage, the "65%" style label, the
        // bar position and the estimated loss; seek bar moves arrive here too, because the
        // stopLossLiveData observer writes into this field.
        binding.layoutRiskManagement.etStopLoss.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val value = s.ifNullText().toString()
                stopLossPercentage = value
                binding.layoutRiskManagement.tvSlValue.text = "$value%"
                binding.layoutRiskManagement.sbStopLoss.setProgress(value.toIntSafe())
                updateStopLossEstimate()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.layoutRiskManagement.etTakeProfit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val value = s.ifNullText().toString()
                takeProfitPercentage = value
                // An empty value shows "--" with no percent sign; "35" shows "35%".
                binding.layoutRiskManagement.tvTpValue.text = value.ifEmpty { "--" }.let { percent -> if (value.isEmpty()) percent else "$percent%" }
                // Moving the bar from here keeps it matched to typed text, including the text
                // written when take profit is switched on or off.
                binding.layoutRiskManagement.sbTakeProfit.setProgress(value.toIntSafe())
                updateTakeProfitEstimate()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // The hint sentence repeats the typed multiplier and uses "1" while the field is empty.
        binding.layoutCopyMode.etMultiplesPerOrder.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.layoutCopyMode.tvMultiplesTip.text = getString(
                    R.string.the_position_opened_x_the_strategy,
                    s.ifNullText().toString().ifEmpty { "1" },
                )
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Bar moves are passed to the view model as strings; the stop-loss and take-profit
        // LiveData observers below write values back into the text fields.
        binding.layoutRiskManagement.sbStopLoss.setProgressCallBack { progress -> viewModel.setStopLossProgress(progress.toString()) }
        binding.layoutRiskManagement.sbTakeProfit.setProgressCallBack { progress -> viewModel.setTakeProfitProgress(progress.toString()) }
        // The checkbox only informs the view model; the field, bar and flags change later in the
        // takeProfitEnableLiveData observer.
        binding.layoutRiskManagement.cbTakeProfit.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setTakeProfitEnable(isChecked)
        }
    }

    override fun initIntent() {
        // A missing extra gives an empty string rather than null.
        strategyId = intent.extras?.getString("strategy_id", "").ifNull()
        // The preselected mode is the one passed to start, or else the one stored after the last
        // successful submission.
        // copyModeIndexOf turns it into a dropdown position, and an empty or unknown value gives
        // 0.
        copyMode = intent.extras?.getString("strategy_order_copy_mode").orEmpty().ifEmpty { SpUtils.getString("strategy_order_copy_mode", "") }
    }

    /**
     * Applies fixed labels and hints, reads the free margin, fills the mode dropdown and registers
     * the LiveData observers, which must exist before load and submit results can be shown.
     */
    override fun initParams() {
        super.initParams()
        binding.layoutRiskManagement.root.background = this.getDrawableCompat(R.drawable.draw_main_card)
        binding.layoutTitle.tvTitle.text = getString(R.string.copy)
        binding.layoutRiskManagement.tvSlTitle.text = getString(R.string.majuscule_sl) + ":"
        binding.layoutRiskManagement.tvTpTitle.text = getString(R.string.majuscule_tp) + ":"
        // Before any input, takeProfitPercentage is empty, so this shows "--".
        binding.layoutRiskManagement.tvTpValue.text = takeProfitPercentage.ifEmpty { "--" }.let { value ->
            if (takeProfitPercentage.isEmpty()) value else "$value%"
        }
        // Hints show the 5 to 95 range that setNumberRange below sets on both fields and that
        // validateInputs checks again.
        binding.layoutRiskManagement.etStopLoss.hint = "5-95"
        binding.layoutRiskManagement.etTakeProfit.hint = "5-95"
        // Passing the current flag, false at first, makes the enable observer set up the
        // take-profit area's alpha, enabled state and text from the start.
        viewModel.setTakeProfitEnable(takeProfitEnabled)
        binding.layoutCopyMode.etInvestmentAmount.setCurrencyType(currencyType)
        binding.layoutCopyMode.tvCurrency.text = currencyType
        // A negative free margin is treated as 0, so any positive amount then fails both the
        // typing limit and the submit check.
        freeMargin = AppDataHolder.getInstance().getAccountBean().freeMargin.coerceAtLeast(0.0)
        // The first selection comes from copyMode, so "FIXED_MAGNIFICATION" opens on fixed
        // multiples and an empty or unknown value opens on equivalent used margin.
        binding.layoutCopyMode.dropdownCopyMode.setData(copyModeNames, copyModeIndexOf(copyMode), getString(R.string.copy_mode)).setOnItemSelectedListener { position ->
            viewModel.setCopyMode(copyModeNames.getOrNull(position).ifNull())
        }
        binding.layoutRiskManagement.etStopLoss.setNumberRange(5, 95)
        binding.layoutRiskManagement.etTakeProfit.setNumberRange(5, 95)
        observeViewModel()
    }

    override fun getLayoutId(): Int = R.layout.activity_st_strategy_copy

    /**
     * Routes taps: back, help pages and popups, the risk section toggle, and the two option rows;
     * any other id returns without action.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivLeft -> finish()
            R.id.tvProfitSharing -> openActivity(HtmlActivity::class.java, Bundle().apply {
                // The tradeType value 24 is what HtmlActivity receives for the profit sharing
                // page.
                putInt("tradeType", 24)
            })

            // Each help item below opens the same kind of bottom list popup with the theme's
            // navigation bar color and only differs in title and entries.
            R.id.tvSettlement -> {
                PopupFactory.PopupBuilderOptions(this).navigationBarColor(ThemeManager.getInstance().getAttrColor(this, R.attr.color_cffffff_c1d243a))
                    .asCustom(
                        InfoBottomListXPopup(
                            this,
                            getString(R.string.settlement_frequency),
                            arrayListOf(
                                HintLocalData(
                                    getString(R.string.the_profit_sharing_amount_settlement_cycle),
                                ),
                            ),
                        ),
                    ).show()
            }

            R.id.tvCopyMode, R.id.ivCopyModeTip -> {
                PopupFactory.PopupBuilderOptions(this).navigationBarColor(ThemeManager.getInstance().getAttrColor(this, R.attr.color_cffffff_c1d243a))
                    .asCustom(
                        InfoBottomListXPopup(
                            this,
                            getString(R.string.copy_mode),
                            arrayListOf(
                                HintLocalData(
                                    getString(R.string.equivalent_used_margin),
                                    getString(R.string.about_copy_mode_equivalent_used_margin),
                                ),
                                HintLocalData(
                                    getString(R.string.fixed_lots),
                                    getString(R.string.about_copy_mode_fixed_lots),
                                ),
                                HintLocalData(
                                    getString(R.string.fixed_multiples),
                                    getString(R.string.about_copy_mode_fixed_multiples),
                                ),
                            ),
                        ),
                    ).show()
            }

            R.id.tvRiskManagement, R.id.ivRiskManagementTip -> {
                PopupFactory.PopupBuilderOptions(this).navigationBarColor(ThemeManager.getInstance().getAttrColor(this, R.attr.color_cffffff_c1d243a))
                    .asCustom(
                        InfoBottomListXPopup(
                            this,
                            getString(R.string.risk_management),
                            arrayListOf(
                                HintLocalData(
                                    getString(R.string.stop_loss),
                                    getString(R.string.stop_loss_tips),
                                ),
                                HintLocalData(
                                    getString(R.string.take_profit),
                                    getString(R.string.set_the_take_when_the_stop_copying),
                                ),
                            ),
                        ),
                    ).show()
            }

            R.id.tvLotRoundUp, R.id.ivLotRoundUpTip -> {
                PopupFactory.PopupBuilderOptions(this).navigationBarColor(ThemeManager.getInstance().getAttrColor(this, R.attr.color_cffffff_c1d243a))
                    .asCustom(
                        InfoBottomListXPopup(
                            this,
                            getString(R.string.lot_round_up),
                            arrayListOf(
                                HintLocalData(
                                    getString(R.string.lot_round_up_upon_you_and_selected_strategy),
                                ),
                            ),
                        ),
                    ).show()
            }

            R.id.tvCopyOpenTrade -> {
                PopupFactory.PopupBuilderOptions(this).navigationBarColor(ThemeManager.getInstance().getAttrColor(this, R.attr.color_cffffff_c1d243a))
                    .asCustom(
                        InfoBottomListXPopup(
                            this,
                            getString(R.string.copy_opened_trades),
                            arrayListOf(
                                HintLocalData(
                                    getString(R.string.copy_opened_trades_tips),
                                ),
                            ),
                        ),
                    ).show()
            }

            // Each tap flips the section: expanded hides the summary group, shows the detailed
            // block and turns the arrow by 180 degrees; a second tap restores all three.
            R.id.ivRiskManagementArrow -> {
                riskExpanded = !riskExpanded
                binding.layoutRiskManagement.groupSLandTP.visibility = if (riskExpanded) View.GONE else View.VISIBLE
                binding.layoutRiskManagement.clSLandTP.visibility = if (riskExpanded) View.VISIBLE else View.GONE
                binding.layoutRiskManagement.ivRiskManagementArrow.rotation = if (riskExpanded) 180f else 0f
            }

            R.id.llLotRoundUp -> changeLotRoundUp()
            R.id.llCopyOpenTrade -> changeCopyOpenTrade()
            else -> return
        }
    }

    /**
     * Only equivalent used margin, index 0, allows this option; in other modes the flag is left
     * unchanged and a toast explains why.
     */
    private fun changeLotRoundUp() {
        if (copyModeIndex == 0) {
            lotRoundUp = !lotRoundUp
            binding.cbLotRoundUp.setChecked(lotRoundUp)
        } else {
            ToastUtils.show(getString(R.string.the_feature_is_used_margin_mode))
        }
    }

    /**
     * Same rule as changeLotRoundUp: outside index 0 the stored preference is not changed and a
     * toast is shown.
     */
    private fun changeCopyOpenTrade() {
        if (copyModeIndex == 0) {
            copyExistingPositions = !copyExistingPositions
            binding.cbCopyOpenTrade.setChecked(copyExistingPositions)
        } else {
            ToastUtils.show(getString(R.string.the_feature_is_used_margin_mode))
        }
    }

    /**
     * Raises stop loss, and take profit only while it is enabled, to "5" when the text reads below
     * 5; each setText goes through the field's watcher, so the stored percentage, label and bar
     * follow.
     */
    private fun clampSlTpInputs() {
        if (binding.layoutRiskManagement.etStopLoss.text.toString().toIntSafe() < 5) {
            binding.layoutRiskManagement.etStopLoss.setText("5")
        }
        if (takeProfitEnabled && binding.layoutRiskManagement.etTakeProfit.text.toString().toIntSafe() < 5) {
            binding.layoutRiskManagement.etTakeProfit.setText("5")
        }
        // Clearing focus from the whole window returns every input to its unfocused outline via
        // focusListener.
        window?.decorView?.clearFocus()
    }

    /**
     * Estimated loss is the investment amount times the stop-loss percentage divided by 100 at two
     * decimals, so 1000 with 65 reads as 650 in the account currency; an empty stop loss counts as
     * 0.
     */
    private fun updateStopLossEstimate() {
        val investment = binding.layoutCopyMode.etInvestmentAmount.text.toString()
        val label = getString(R.string.estimated_loss)
        val estimate = investment.mathMul(stopLossPercentage.ifEmpty { "0" })
            .mathDiv("100", 2)
            .strCurrencyFormat(currencyType) + " " + currencyType
        binding.layoutRiskManagement.tvEstimatedLoss.text = "$label: $estimate"
    }

    /**
     * Same calculation with the take-profit percentage; while take profit is disabled the
     * percentage is empty, so the estimate counts it as 0.
     */
    private fun updateTakeProfitEstimate() {
        val investment = binding.layoutCopyMode.etInvestmentAmount.text.toString()
        val label = getString(R.string.estimated_profit)
        val estimate = investment.mathMul(takeProfitPercentage.ifEmpty { "0" })
            .mathDiv("100", 2)
            .strCurrencyFormat(currencyType) + " " + currencyType
        binding.layoutRiskManagement.tvEstimatedProfit.text = "$label: $estimate"
    }

    /**
     * Registers every observer; they are the only place where load and submit results, the chosen
     * mode, bar values and the take-profit switch reach the screen.
     */
    private fun observeViewModel() {
        // Any code other than "200" only shows the message and leaves the fields at their
        // defaults.
        viewModel.strategyLoadLiveData.observe(this) { data ->
            if (data.code != "200") {
                ToastUtils.show(data.msg)
                return@observe
            }
            val strategy = data.data
            // An offline strategy stops the setup here; the single OK button closes the activity.
            if (strategy?.offLine == true) {
                GenericDialog.Builder()
                    .setDetail(getString(R.string.this_strategy_has_signal_provider))
                    .setButtonText(getString(R.string.ok))
                    .setButtonOnly(true)
                    .setButtonClick { finish() }
                    .show(this)
                return@observe
            }
            ImageLoader2.load(this, strategy?.avatar.ifNull(), binding.layoutStrategy.ivAvatar, R.mipmap.ic_launcher)
            // The strategy's default stop loss replaces the field, label and bar; without one, 65
            // is used.
            stopLossPercentage = strategy?.stopLossDefaultPercentage.orDefault("65")
            binding.layoutRiskManagement.tvSlValue.text = "$stopLossPercentage%"
            binding.layoutRiskManagement.etStopLoss.setText(stopLossPercentage)
            binding.layoutRiskManagement.sbStopLoss.initSeekBar(5, 95, stopLossPercentage.ifEmpty { "65" }.toIntSafe(), "-5%", "-95%", "")
            binding.layoutStrategy.tvName.text = strategy?.strategyName.ifNull()
            binding.layoutStrategy.tvStrategyNo.text = "ID: ${strategy?.strategyNo.ifNull()}"
            binding.layoutStrategy.tvReturnRate.text = strategy?.returnRate.ifNullDouble().toString().formatNumber() + "%"
            binding.layoutStrategy.tvReturnRate.setTextColor(returnRateColor(strategy?.returnRate.ifNullDouble()))
            binding.layoutStrategy.tvProfitSharingRatio.text = strategy?.profitSharePercentage.ifNullDouble().toString().formatNumber(0) + "%"
            binding.layoutStrategy.tvSettlementCycle.text = settlementCycleLabel(strategy?.settlementCycle.ifNullInt())
            binding.layoutCopyMode.tvAvailableBalance.text =
                "${getString(R.string.available_balance)}: ${freeMargin.formatCurrency(currencyType, false)} $currencyType"
            // The lot floor is at least 0.01: a strategy minimum of 0.0 gives 0.01 and 0.05 gives
            // 0.05; the field is prefilled with that floor and limited to floor to 100.
            minLots = 0.01.coerceAtLeast(strategy?.minFollowVolume.ifNullDouble())
            binding.layoutCopyMode.etLots.setText(minLots.toString())
            binding.layoutCopyMode.etLots.hint = "$minLots-100"
            binding.layoutCopyMode.etLots.setNumberRange(minLots, 100)
            // Likewise the multiplier floor is at least 1 and the field allows it up to 10.
            minMultiplier = 1.coerceAtLeast(strategy?.minFollowMultiplier.ifNullInt())
            binding.layoutCopyMode.etMultiplesPerOrder.setText(minMultiplier.toString())
            binding.layoutCopyMode.etMultiplesPerOrder.hint = "$minMultiplier-10"
            binding.layoutCopyMode.etMultiplesPerOrder.setNumberRange(minMultiplier, 10)
            minInvestment = strategy?.minFollowAmount.ifNullDouble()
            // Setting the minimum as text runs the investment watcher, so a minimum above the free
            // margin is rewritten to the free margin, and submitting then fails the minimum check.
            binding.layoutCopyMode.etInvestmentAmount.setText(minInvestment.numCurrencyFormat(currencyType))
            binding.layoutCopyMode.etInvestmentAmount.hint = "Min.${minInvestment.numCurrencyFormat(currencyType)}"
            // Sends the page-view event now that strategy data exists; trackPageEvent does nothing
            // without it.
            trackPageEvent()
        }
        viewModel.strategySubmitLiveData.observe(this) { data ->
            if (data.code != "200") {
                ToastUtils.show(data.msg)
                return@observe
            }
            // The mode just submitted is saved under the same key initIntent falls back to, so the
            // next visit preselects it.
            SpUtils.putString("strategy_order_copy_mode", when (copyModeIndex) {
                1 -> "FIXED_VOLUME"
                2 -> "FIXED_MAGNIFICATION"
                else -> "FORMULA"
            })
            // A non-empty review deadline means the copy waits for the signal provider, which
            // changes the dialog's title and text and the orders tab chosen later.
            pendingReview = data.data?.reviewDeadline.isNullOrEmpty().not()
            GenericDialog.Builder()
                .setIconRes(ThemeManager.getInstance().getAttrResId(this, R.attr.icon2FASuccessful))
                .setTitle(getString(if (pendingReview) R.string.submit_successful else R.string.copy_successful))
                .setDetail(
                    if (pendingReview) {
                        getString(R.string.signal_provider_will_order_by_x, formatDate(data.data?.reviewDeadline))
                    } else {
                        getString(R.string.the_copied_position_is_being_established_please_check_later)
                    },
                )
                .setButtonOnly(true)
                .setButtonText(getString(R.string.ok))
                .setButtonClick {
                    // The sticky event stays available after this activity closes, so the main
                    // screen can read it and open the pending review or the open positions list.
                    val stickyKey = if (pendingReview) {
                        "main_show_orders_item_st_positions_pending_review"
                    } else {
                        "main_show_orders_item_st_positions_open"
                    }
                    EventBus.getDefault().postSticky(StickyEvent(stickyKey))
                    // Returning to the main activity this way also closes this screen.
                    ActivityStack.getInstance().backToActivity(MainActivity::class.java)
                }
                .show(this)
        }
        // Matches the mode by its display name; index 0 shows neither per-order input and restores
        // the two saved preferences, while 1 and 2 show their own input and force both checkboxes
        // off without changing the saved flags.
        viewModel.copyModeLiveData.observe(this) { selectedMode ->
            when (selectedMode) {
                getString(R.string.equivalent_used_margin) -> {
                    copyModeIndex = 0
                    binding.layoutCopyMode.groupLotsPerOrder.visibility = View.GONE
                    binding.layoutCopyMode.groupMultiplesPerOrder.visibility = View.GONE
                    binding.cbLotRoundUp.setChecked(lotRoundUp)
                    binding.cbCopyOpenTrade.setChecked(copyExistingPositions)
                    // Each branch rebuilds the validated view list, since the lots or multiples
                    // field only counts in its own mode.
                    updateSubmitState()
                }
                getString(R.string.fixed_lots) -> {
                    copyModeIndex = 1
                    binding.layoutCopyMode.groupLotsPerOrder.visibility = View.VISIBLE
                    binding.layoutCopyMode.groupMultiplesPerOrder.visibility = View.GONE
                    binding.cbLotRoundUp.setChecked(false)
                    binding.cbCopyOpenTrade.setChecked(false)
                    updateSubmitState()
                }
                getString(R.string.fixed_multiples) -> {
                    copyModeIndex = 2
                    binding.layoutCopyMode.groupLotsPerOrder.visibility = View.GONE
                    binding.layoutCopyMode.groupMultiplesPerOrder.visibility = View.VISIBLE
                    binding.cbLotRoundUp.setChecked(false)
                    binding.cbCopyOpenTrade.setChecked(false)
                    updateSubmitState()
                }
            }
        }
        // Focus is cleared before writing so the bar's value replaces the text without the field
        // being left in edit mode; the field's watcher then updates the stored percentage.
        viewModel.stopLossLiveData.observe(this) { percentage ->
            binding.layoutRiskManagement.etStopLoss.clearFocus()
            binding.layoutRiskManagement.etStopLoss.setText(percentage)
        }
        viewModel.takeProfitLiveData.observe(this) { percentage ->
            binding.layoutRiskManagement.etTakeProfit.clearFocus()
            binding.layoutRiskManagement.etTakeProfit.setText(percentage)
        }
        // Turning take profit on restores a previous value or 35; turning it off empties the
        // value, which the watcher then shows as "--" and which is sent as an empty string.
        viewModel.takeProfitEnableLiveData.observe(this) { enabled ->
            takeProfitEnabled = enabled
            // The submit check is rebuilt first so the take-profit field joins or leaves the
            // validated views.
            updateSubmitState()
            binding.layoutRiskManagement.clTakeProfit.alpha = if (enabled) 1f else 0.25f
            binding.layoutRiskManagement.etTakeProfit.isEnabled = enabled
            binding.layoutRiskManagement.sbTakeProfit.setEnable(enabled)
            takeProfitPercentage = if (enabled) {
                takeProfitPercentage.ifEmpty { "35" }
            } else {
                ""
            }
            binding.layoutRiskManagement.etTakeProfit.setText(takeProfitPercentage)
        }
    }

    private fun loadAccountId(): String = UserDataManager.getInstance().getUserInfo().getAccountId().ifNull()

    /**
     * Returns the user's currency type unchanged, without the null default applied to the account
     * id.
     */
    private fun loadCurrencyType() = UserDataManager.getInstance().getUserInfo().getCurrencyType()

    /**
     * Turns the stored or passed mode string into a dropdown position; anything other than the two
     * named values, including null, gives 0.
     */
    private fun copyModeIndexOf(mode: String?): Int = when (mode) {
        "FIXED_VOLUME" -> 1
        "FIXED_MAGNIFICATION" -> 2
        else -> 0
    }

    /**
     * Builds an analytics payload from the loaded strategy: a view event with strategy fields
     * only, or, when isClick is true, a click event that adds the chosen mode, amount, stop loss,
     * take profit and both options.
     */
    private fun trackPageEvent(isClick: Boolean = false) {
        viewModel.strategyLoadLiveData.value?.data?.let { copy ->
            JSONObject().apply {
                put("strategy_title", copy.strategyName.ifNull())
                put("provider_name", "")
                put("provider_id", "")
                put("return_ratio", copy.returnRate.ifNullDouble())
                // Return type is always sent as "3M" and settlement as English words, independent
                // of the shown labels.
                put("return_type", "3M")
                put("profit_share", copy.profitSharePercentage.ifNullDouble())
                put(
                    "settlement",
                    when (copy.settlementCycle) {
                        1 -> "Daily"
                        2 -> "Weekly"
                        3 -> "Monthly"
                        else -> ""
                    },
                )
                if (isClick) {
                    put(
                        "copy_mode",
                        when (copyModeIndex) {
                            1 -> "Fixed Lots"
                            2 -> "Fixed Multiples"
                            else -> "Equivalent Used Margin"
                        },
                    )
                    put("investment_amount", binding.layoutCopyMode.etInvestmentAmount.text.toString())
                    put("investment_currency", currencyType)
                    // Percentages are sent as fractions with two decimals, so a stop loss of "65"
                    // becomes 0.65.
                    put("stop_loss", stopLossPercentage.mathDiv("100", 2).ifNull())
                    put(
                        "take_profit",
                        if (binding.layoutRiskManagement.cbTakeProfit.isChecked) takeProfitPercentage.mathDiv("100", 2).ifNull() else "",
                    )
                    put("is_lot_roundup", if (binding.cbLotRoundUp.isChecked) 1 else 0)
                    put("is_copy_opened", if (binding.cbCopyOpenTrade.isChecked) 1 else 0)
                    put("button_name", "Submit")
                    // Inside apply, this is the JSON object, so the event name and payload go
                    // together.
                    EmailEventManager.track("CopyDetailPage_Click", this)
                } else {
                    EmailEventManager.track("CopyDetailPage_View", this)
                }
            }
        }
    }

    private fun createValidator(): StrategyValidator = StrategyValidator()

    /**
     * Investment and stop loss are always checked, plus lots in mode 1, multiples in mode 2 and
     * take profit when enabled; the validator then governs the submit button and calls onSubmit.
     */
    private fun updateSubmitState() {
        val verifier = validator.addVerifyViews(
            buildList {
                add(binding.layoutCopyMode.etInvestmentAmount)
                add(binding.layoutRiskManagement.etStopLoss)
                when (copyModeIndex) {
                    1 -> add(binding.layoutCopyMode.etLots)
                    2 -> add(binding.layoutCopyMode.etMultiplesPerOrder)
                }
                if (takeProfitEnabled) add(binding.layoutRiskManagement.etTakeProfit)
            },
        )
        verifier.bindSubmitView(binding.tvSubmit).setOnSubmitClick { onSubmit() }
    }

    /**
     * Runs only after validateInputs passes, sends the map to the view model and then records the
     * click event.
     */
    private fun onSubmit() {
        if (validateInputs()) {
            val capital = binding.layoutCopyMode.etInvestmentAmount.text.toString()
            val minVolume = binding.layoutCopyMode.etLots.text.toString()
            val ratio = binding.layoutCopyMode.etMultiplesPerOrder.text.toString()
            val params = hashMapOf(
                "strategyId" to strategyId.ifNull(),
                "accountId" to accountId,
                "copyMode" to when (copyModeIndex) {
                    1 -> "FIXED_VOLUME"
                    2 -> "FIXED_MAGNIFICATION"
                    else -> "FORMULA"
                },
                "copyModeValue" to when (copyModeIndex) {
                    // Mode 1 sends the lot count as a decimal, mode 2 the multiplier as a whole
                    // number, and mode 0 an empty value; the field of the unused mode is ignored.
                    1 -> minVolume.toDoubleSafe().toString()
                    2 -> ratio.toIntSafe().toString()
                    else -> ""
                },
                "followAmount" to capital.toDoubleSafe().toString(),
                "stopLossPercentage" to stopLossPercentage,
                "takeProfitPercentage" to if (takeProfitEnabled) takeProfitPercentage else "",
                "minVolRoundup" to binding.cbLotRoundUp.isChecked.toString(),
                "copyExistingPositions" to binding.cbCopyOpenTrade.isChecked.toString(),
            )
            viewModel.submitStrategyCopy(params)
            trackPageEvent(true)
        }
    }

    /**
     * Checks the rules in this order and stops at the first failure with its own toast: minimum
     * investment, free margin, lot floor in mode 1, multiplier floor in mode 2, stop loss range,
     * then take profit range when enabled.
     */
    private fun validateInputs(): Boolean {
        val capital = binding.layoutCopyMode.etInvestmentAmount.text.toString()
        val minVolume = binding.layoutCopyMode.etLots.text.toString()
        val ratio = binding.layoutCopyMode.etMultiplesPerOrder.text.toString()
        val sl = stopLossPercentage.toIntSafe()
        val tp = takeProfitPercentage.toIntSafe()
        // Branches are checked top to bottom, so an amount of 0 with a minimum of 50 reports the
        // minimum even when free margin is also short.
        when {
            capital.toDoubleSafe() < minInvestment -> {
                ToastUtils.show(
                    getString(
                        R.string.the_minimum_investment_x,
                        "${minInvestment.numCurrencyFormat(currencyType)} $currencyType",
                    ),
                )
                return false
            }

            capital.toDoubleSafe() > freeMargin -> {
                ToastUtils.show(getString(R.string.free_margin_is_not_enough))
                return false
            }

            copyModeIndex == 1 && minVolume.toDoubleSafe() < minLots -> {
                ToastUtils.show(getString(R.string.please_enter_a_valid_value))
                return false
            }

            copyModeIndex == 2 && ratio.toDoubleSafe() < minMultiplier -> {
                ToastUtils.show(getString(R.string.please_enter_a_valid_value))
                return false
            }

            // The range is inclusive: 5 and 95 pass, 4 and 96 fail.
            sl !in 5..95 -> {
                ToastUtils.show(getString(R.string.stop_loss_should_be_5_and_95))
                return false
            }

            takeProfitEnabled && (tp < 5 || tp > 95) -> {
                ToastUtils.show(getString(R.string.take_profit_should_be_5_and_95))
                return false
            }
        }
        return true
    }

    /**
     * Treats the value as a numeric timestamp; null or text that does not parse as a Long gives an
     * empty string instead of a date.
     */
    private fun formatDate(value: String?): String {
        return runCatching { value?.toLong() }.getOrNull()?.let { timestamp ->
            TimeUtil.formatDate(timestamp, "dd/MM/yyyy")
        }.orEmpty()
    }

    /**
     * Zero counts with the positive color, so only a negative return rate gets the second color.
     */
    private fun returnRateColor(value: Double): Int =
        if (value >= 0) R.color.c07cca4.toColor() else R.color.c3eadff.toColor()

    /**
     * Maps the settlement cycle 1, 2 and 3 to daily, weekly and monthly labels; any other value,
     * including a missing cycle, shows nothing.
     */
    private fun settlementCycleLabel(value: Int): String = when (value) {
        1 -> getString(R.string.daily)
        2 -> getString(R.string.weekly)
        3 -> getString(R.string.monthly)
        else -> ""
    }

    /**
     * Shared by all five inputs, it only changes the outline drawable and leaves the text alone.
     */
    private val focusListener = View.OnFocusChangeListener { view, hasFocus ->
        view?.setBackgroundResource(
            if (hasFocus) R.drawable.draw_shape_stroke_ca63d3d3d_c61ffffff_r10 else R.drawable.draw_shape_stroke_c1f3d3d3d_c293554_r10,
        )
    }

    companion object {
        /**
         * Starts this screen with the two extras that initIntent reads; a null context does
         * nothing, and a null copy mode lets initIntent fall back to the stored mode.
         */
        fun start(context: Context?, strategyId: String? = null, copyMode: String? = null) {
            context ?: return
            val intent = Intent(context, StStrategyCopyActivity::class.java).apply {
                putExtra("strategy_id", strategyId)
                putExtra("strategy_order_copy_mode", copyMode)
            }
            context?.startActivity(intent)
        }
    }
}
