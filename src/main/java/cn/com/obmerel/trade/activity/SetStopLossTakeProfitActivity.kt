/*
 * Lets the user set or change the take-profit and stop-loss prices of an existing order, which
 * arrives as a ShareOrderData extra and is held by the presenter. initParam hands the order to the
 * presenter, initView and initListener fill the form and attach listeners, and each refreshData
 * call looks up the live quote for the order's symbol. That call also fills the default prices
 * once, rewrites the allowed-range labels, and recomputes the profit estimates. The shared fields
 * digits and stepSize are only set by the first refreshData that finds the product, so the text
 * watchers and the step buttons depend on it having run. validateAndSubmit checks the inputs
 * against the range labels' own text and hands submission to the presenter, which reports back
 * through the TakeProfitStopLossView callbacks.
 */
package cn.com.obmerel.trade.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton

import androidx.core.content.ContextCompat

import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.dialog.BottomListDialog
import cn.com.obmerel.data.init.ShareOrderData
import cn.com.obmerel.trade.model.SetStopLossTakeProfitModel
import cn.com.obmerel.trade.presenter.SetTakeProfitStopLossPresenter
import cn.com.obmerel.ui.common.activity.AccountErrorDialogActivity

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import kotlin.math.pow

import unnamed.ActivityStack
import unnamed.ActivitySetStopLossTakeProfitBinding
import unnamed.AlertDialogBuilder
import unnamed.AppDataManager
import unnamed.DirectionUtil
import unnamed.EventBusHolder
import unnamed.TakeProfitStopLossView
import unnamed.TextWatcherAdapter
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.ViewClickListener
import unnamed.currencyFormat
import unnamed.decimalFormat
import unnamed.mathAdd
import unnamed.mathCompTo
import unnamed.mathDiv
import unnamed.mathMul
import unnamed.mathSub
import unnamed.numFormat
import unnamed.priceFormat
import unnamed.toDoubleCatching
import unnamed.toFloatCatching
import unnamed.updateText

/**
 * Screen that edits the take-profit and stop-loss prices of one open order and shows a live price
 * view, range hints and profit estimates for each.
 */
@SuppressLint("SetTextI18n")
class SetStopLossTakeProfitActivity : BaseFrameActivity<SetTakeProfitStopLossPresenter, SetStopLossTakeProfitModel>(), TakeProfitStopLossView, ViewClickListener {
    private val binding by lazy { ActivitySetStopLossTakeProfitBinding.inflate(layoutInflater) }
    /**
     * Number of decimals in the product's price. It is 0 until the first refreshData copies it
     * from the product, so before that the watchers strip every typed decimal.
     */
    var digits = 0
    /**
     * Price change for one +/- tap. "0.0" means not yet computed, and refreshData replaces it only
     * once.
     */
    private var stepSize = "0.0"
    private var takeProfitWatcher: TextWatcher? = null
    private var stopLossWatcher: TextWatcher? = null
    /**
     * Makes refreshData fill the input fields only on its first successful pass, so later quote
     * refreshes do not overwrite what the user typed.
     */
    private var priceInitialized = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the register call made in initView.
        EventBusHolder.getInstance().unregister(this)
        takeProfitWatcher?.let { binding.layoutTpSl.etTakeProfit.removeTextChangedListener(it) }
        stopLossWatcher?.let { binding.layoutTpSl.etStopLoss.removeTextChangedListener(it) }
    }

    override fun initParam() {
        super.initParam()
        // The order is read from extras under "param_order_data". finish() only schedules closing,
        // so execution continues and the presenter still receives null. The later reads of
        // orderData use safe calls.
        val orderData = intent?.extras?.getSerializable("param_order_data")
        if (orderData == null) {
            finish()
        }
        mPresenter.orderData = orderData as ShareOrderData?
    }

    override fun initView() {
        super.initView()

        binding.layoutTitle.tvTitle.text = getString(R.string.stop_loss_take_profit_setting)
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.layoutTpSl.ivTakeProfitCountUp.setOnClickListener(this)
        binding.layoutTpSl.ivTakeProfitCountDown.setOnClickListener(this)
        binding.layoutTpSl.ivStopLossCountUp.setOnClickListener(this)
        binding.layoutTpSl.ivStopLossCountDown.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)

        val orderData = mPresenter.orderData
        binding.tvSymbol.text = orderData?.symbol
        binding.tvOrderNumber.text = "#${orderData?.order}"
        binding.tvVolume.text = orderData?.volume ?: "0.00"

        // A take profit parsing to more than zero counts as already set, and the checkbox and
        // field start from it.
        val tpEnabled = orderData?.takeProfit.toDoubleCatching() > 0.0
        binding.layoutTpSl.cbTakeProfit.isChecked = tpEnabled
        if (tpEnabled) {
            binding.layoutTpSl.etTakeProfit.setText(orderData?.takeProfit)
        }
        // Runs the same fill-or-clear logic the checkbox listener uses. When the box is unchecked
        // this clears the field.
        updateTakeProfitInput(tpEnabled)
        binding.layoutTpSl.cbTakeProfit.setOnCheckedChangeListener { button, isChecked ->
            updateTakeProfitInput(isChecked)
            button.trackCheckChanged(isChecked)
        }

        val slEnabled = orderData?.stopLoss.toDoubleCatching() > 0.0
        binding.layoutTpSl.cbStopLoss.isChecked = slEnabled
        if (slEnabled) {
            binding.layoutTpSl.etStopLoss.setText(orderData?.stopLoss)
        }

        // Unregistered in onDestroy.
        EventBusHolder.getInstance().register(this)
        setupQuickAdjustButtons()
    }

    override fun initListener() {
        super.initListener()
        binding.layoutTpSl.cbStopLoss.setOnCheckedChangeListener { button, isChecked ->
            updateStopLossInput(isChecked)
            button.trackCheckChanged(isChecked)
        }

        // Keeps at most `digits` decimals and at most 9 integer characters, and ticks the box once text is entered
        takeProfitWatcher = object : TextWatcherAdapter() {
            // Editing s inside afterTextChanged calls this method again, so each pass deletes one
            // surplus character until the text fits. Example with digits 2 and input "1.234":
            // dotIndex is 1 and there are 3 decimals, so delete(4, 5) drops the "4" and leaves
            // "1.23".
            override fun afterTextChanged(s: Editable) {
                val input = s.toString()
                if (input.contains(".")) {
                    val dotIndex = input.indexOf(".")
                    if (input.length - dotIndex - 1 > digits) {
                        s.delete(digits + dotIndex + 1, dotIndex + 2 + digits)
                    }
                    if (dotIndex > 9) {
                        s.delete(dotIndex - 1, dotIndex)
                    }
                } else if (input.length > 9) {
                    s.delete(input.length - 1, input.length)
                }
                // Ticking the box fires updateTakeProfitInput(true). That rewrites the same text
                // and re-enters this watcher, which stops because the box is now checked.
                if (!binding.layoutTpSl.cbTakeProfit.isChecked && input.isNotEmpty()) {
                    binding.layoutTpSl.cbTakeProfit.isChecked = true
                }
            }
        }
        binding.layoutTpSl.etTakeProfit.addTextChangedListener(takeProfitWatcher)

        stopLossWatcher = object : TextWatcherAdapter() {
            // Same trimming as the take-profit watcher, applied to the stop-loss field and its
            // checkbox.
            override fun afterTextChanged(s: Editable) {
                val input = s.toString()
                if (input.contains(".")) {
                    val dotIndex = input.indexOf(".")
                    if (input.length - dotIndex - 1 > digits) {
                        s.delete(digits + dotIndex + 1, dotIndex + 2 + digits)
                    }
                    if (dotIndex > 9) {
                        s.delete(dotIndex - 1, dotIndex)
                    }
                } else if (input.length > 9) {
                    s.delete(input.length - 1, input.length)
                }
                if (!binding.layoutTpSl.cbStopLoss.isChecked && input.isNotEmpty()) {
                    binding.layoutTpSl.cbStopLoss.isChecked = true
                }
            }
        }
        binding.layoutTpSl.etStopLoss.addTextChangedListener(stopLossWatcher)
    }

    fun setupQuickAdjustButtons() {
        binding.layoutTpSl.tvTakeProfitStart.setOnClickListener(this)
        binding.layoutTpSl.tvTakeProfitCenter.setOnClickListener(this)
        binding.layoutTpSl.tvTakeProfitEnd.setOnClickListener(this)
        binding.layoutTpSl.tvStopLossStart.setOnClickListener(this)
        binding.layoutTpSl.tvStopLossCenter.setOnClickListener(this)
        binding.layoutTpSl.tvStopLossEnd.setOnClickListener(this)

        val orderData = mPresenter.orderData
        // The labels use the same signs that adjustPrice applies. For cmd 1, 3 or 5, take-profit
        // buttons lower the price and stop-loss buttons raise it. For every other cmd it is the
        // other way round.
        if (orderData?.cmd in setOf("1", "3", "5")) {
            binding.layoutTpSl.tvTakeProfitStart.text = "-10\n" + getString(R.string.points)
            binding.layoutTpSl.tvTakeProfitCenter.text = "-100\n" + getString(R.string.points)
            binding.layoutTpSl.tvTakeProfitEnd.text = "-500\n" + getString(R.string.points)
            binding.layoutTpSl.tvStopLossStart.text = "+10\n" + getString(R.string.points)
            binding.layoutTpSl.tvStopLossCenter.text = "+100\n" + getString(R.string.points)
            binding.layoutTpSl.tvStopLossEnd.text = "+500\n" + getString(R.string.points)
        } else {
            binding.layoutTpSl.tvTakeProfitStart.text = "+10\n" + getString(R.string.points)
            binding.layoutTpSl.tvTakeProfitCenter.text = "+100\n" + getString(R.string.points)
            binding.layoutTpSl.tvTakeProfitEnd.text = "+500\n" + getString(R.string.points)
            binding.layoutTpSl.tvStopLossStart.text = "-10\n" + getString(R.string.points)
            binding.layoutTpSl.tvStopLossCenter.text = "-100\n" + getString(R.string.points)
            binding.layoutTpSl.tvStopLossEnd.text = "-500\n" + getString(R.string.points)
        }
    }

    override fun refreshData() {
        // Matches the product by symbol. If the symbol list has no match, nothing on the screen
        // updates, including digits and stepSize.
        val currentProduct = AppDataManager.getInstance().getSymbolList()
            .firstOrNull { TextUtils.equals(it.symbol, mPresenter.orderData?.symbol) } ?: return
        mPresenter.setProductData(currentProduct)

        val cmd = mPresenter.orderData?.cmd
        // Cmd 0, 2 or 4 is shown as Buy and quoted at the ask. Any other cmd is shown as Sell and
        // quoted at the bid.
        binding.tvTradeType.text = if (cmd == "0" || cmd == "2" || cmd == "4") "Buy" else "Sell"

        DirectionUtil.setPriceText(
            binding.tvOrderBuyRate,
            if (cmd == "0" || cmd == "2" || cmd == "4") currentProduct.ask.priceFormat(currentProduct.digits, false) else currentProduct.bid.priceFormat(currentProduct.digits, false)
        )

        binding.tvOrderBuyRate.setTextColor(
            if (currentProduct.bidType == 1) ContextCompat.getColor(this, R.color.c07cca4)
            else ContextCompat.getColor(this, R.color.cf21852)
        )
        binding.layoutTradeType.setBackgroundResource(
            if (currentProduct.bidType == 1) R.drawable.draw_order_trade_type_bg_select_up
            else R.drawable.draw_order_trade_type_bg_select_down
        )

        if (!priceInitialized) {
            priceInitialized = true
            digits = currentProduct.digits

            // If the order already has either limit, each checked field is refilled from the order
            // and each unchecked one is cleared.
            if (mPresenter.orderData?.takeProfit.toDoubleCatching() > 0.0 || mPresenter.orderData?.stopLoss.toDoubleCatching() > 0.0) {
                binding.layoutTpSl.etTakeProfit.setText(if (binding.layoutTpSl.cbTakeProfit.isChecked) mPresenter.orderData?.takeProfit else null)
                binding.layoutTpSl.etStopLoss.setText(if (binding.layoutTpSl.cbStopLoss.isChecked) mPresenter.orderData?.stopLoss else null)
            } else {
                // Converts stopslevel from points into a price distance at one more decimal than
                // the price. Example: stopslevel 30 and digits 5 give 30 / 100000 = 0.00030. A
                // sell at ask 1.10000 then gets take profit 1.09970 and stop loss 1.10030.
                val distance = currentProduct.stopslevel.mathDiv(
                    10.0.pow(currentProduct.digits.toDouble()).toString(),
                    digits + 1
                )
                // Sell cmds (1, 3, 5) take ask-based limits with take profit below and stop loss above.
                // Every other cmd takes bid-based limits the other way round.
                if (mPresenter.orderData?.cmd in setOf("1", "3", "5")) {
                    binding.layoutTpSl.etTakeProfit.setText(if (binding.layoutTpSl.cbTakeProfit.isChecked) {
                        currentProduct.ask.toString().mathSub(distance).numFormat(currentProduct.digits, false)
                    } else null)
                    binding.layoutTpSl.etStopLoss.setText(if (binding.layoutTpSl.cbStopLoss.isChecked) {
                        currentProduct.ask.toString().mathAdd(distance).numFormat(currentProduct.digits, false)
                    } else null)
                } else {
                    binding.layoutTpSl.etTakeProfit.setText(if (binding.layoutTpSl.cbTakeProfit.isChecked) {
                        currentProduct.bid.toString().mathAdd(distance).numFormat(currentProduct.digits, false)
                    } else null)
                    binding.layoutTpSl.etStopLoss.setText(if (binding.layoutTpSl.cbStopLoss.isChecked) {
                        currentProduct.bid.toString().mathSub(distance).numFormat(currentProduct.digits, false)
                    } else null)
                }
            }
        }

        // Recomputed on every refresh so the range labels follow the live quote. Their text, minus
        // the ">=" or "<=" prefix, is the only limit that validateAndSubmit and the update*Input
        // methods read.
        val distance = currentProduct.stopslevel.mathDiv(10.0.pow(currentProduct.digits.toDouble()).toString(), digits + 1)
        if (mPresenter.orderData?.cmd in setOf("1", "3", "5")) {
            binding.layoutTpSl.tvTakeProfitRange.updateText("<=${currentProduct.ask.toString().mathSub(distance).numFormat(currentProduct.digits, false)}")
            binding.layoutTpSl.tvStopLossRange.updateText(">=${currentProduct.ask.toString().mathAdd(distance).numFormat(currentProduct.digits, false)}")
        } else {
            binding.layoutTpSl.tvTakeProfitRange.updateText(">=${currentProduct.bid.toString().mathAdd(distance).numFormat(currentProduct.digits, false)}")
            binding.layoutTpSl.tvStopLossRange.updateText("<=${currentProduct.bid.toString().mathSub(distance).numFormat(currentProduct.digits, false)}")
        }

        if (stepSize == "0.0") {
            // Example: digits 2 gives 1 / 100 = 0.01, which becomes the string "0.01".
            stepSize = (1 / 10.0.pow(digits.toDouble())).toString()
        }

        binding.priceView.setDigits(currentProduct.digits)
        binding.priceView.updatePrice(
            currentProduct.bid.decimalFormat(currentProduct.digits, false).toFloatCatching(),
            currentProduct.ask.decimalFormat(currentProduct.digits, false).toFloatCatching()
        )

        // Estimates profit at the typed take-profit price using the order's open price, volume and
        // cmd, with the account currency appended. Unchecked shows a placeholder.
        binding.layoutTpSl.tvTakeProfitEstimate.text = if (binding.layoutTpSl.cbTakeProfit.isChecked) {
            val profitStr = AppDataManager.getInstance().calculateProfit(
                currentProduct,
                mPresenter.orderData?.openPrice ?: "",
                mPresenter.orderData?.volume ?: "0.00",
                mPresenter.orderData?.cmd ?: "",
                binding.layoutTpSl.etTakeProfit.text.toString()
            ).toString().currencyFormat()
            getString(R.string.estimation) + ": " + profitStr + " " + (UserManager.getInstance().getAccountInfo().getCurrencyType() ?: "")
        } else {
            getString(R.string.estimation) + "：" + " - - - -"
        }

        // Same estimate for the stop-loss price. A negative figure is expected when this price is
        // on the losing side.
        binding.layoutTpSl.tvStopLossEstimate.text = if (binding.layoutTpSl.cbStopLoss.isChecked) {
            val lossStr = AppDataManager.getInstance().calculateProfit(
                currentProduct,
                mPresenter.orderData?.openPrice ?: "",
                mPresenter.orderData?.volume ?: "0.00",
                mPresenter.orderData?.cmd ?: "",
                binding.layoutTpSl.etStopLoss.text.toString()
            ).toString().currencyFormat()
            getString(R.string.estimation) + ": " + lossStr + " " + (UserManager.getInstance().getAccountInfo().getCurrencyType() ?: "")
        } else {
            getString(R.string.estimation) + "：" + " - - - -"
        }
    }

    override fun showHintDialog(hintMsg: String) {
        AlertDialogBuilder(getActivityContext())
            .setMessage(hintMsg)
            .setSingleButton(true)
            .show()
    }

    override fun onAccountError() {
        val bundle = Bundle()
        // Type 2 is passed to AccountErrorDialogActivity under "type_account_error".
        bundle.putInt("type_account_error", 2)
        openActivityWithBundle(AccountErrorDialogActivity::class.java, bundle)
    }

    override fun showResultDialog(dialogTitle: String, dialogContent: String) {
        // When the dialog's callback runs, both this screen and the position details screen close.
        BottomListDialog.show(this, dialogTitle, arrayOf(dialogContent)) {
            closeWithPositionDetails()
        }
    }

    private fun closeWithPositionDetails() {
        // Closes the PositionDetailsActivity instance held by ActivityStack before finishing this
        // one.
        ActivityStack.getInstance().finishActivity(PositionDetailsActivity::class.java)
        finish()
    }

    fun validateAndSubmit() {
        // Both values are copied even when a box is unchecked. An unchecked field has been
        // cleared, so its value is empty.
        mPresenter.tpParam = binding.layoutTpSl.etTakeProfit.text.toString()
        mPresenter.slParam = binding.layoutTpSl.etStopLoss.text.toString()

        val takeProfitLimit = binding.layoutTpSl.tvTakeProfitRange.text.toString().replace(">=", "").replace("<=", "")
        val stopLossLimit = binding.layoutTpSl.tvStopLossRange.text.toString().replace(">=", "").replace("<=", "")
        // direction is the comparison result that counts as out of range for take profit, and
        // -direction is the one for stop loss. A price equal to the limit passes. Example: buy
        // with limit 1.10030 and take profit 1.10020 compares to -1, which equals direction, so
        // the error toast shows and nothing is submitted.
        val direction = when (mPresenter.orderData?.cmd) {
            "0", "2", "4" -> -1
            else -> 1
        }

        if (binding.layoutTpSl.cbTakeProfit.isChecked) {
            if (mPresenter.tpParam.mathCompTo(takeProfitLimit) == direction) {
                ToastUtils.show(getString(R.string.error_take_profit_range))
                return
            }
        }
        if (binding.layoutTpSl.cbStopLoss.isChecked) {
            if (mPresenter.slParam.mathCompTo(stopLossLimit) == -direction) {
                ToastUtils.show(getString(R.string.error_stop_loss_range))
                return
            }
        }

        // Runs only when every checked field passed its range check.
        mPresenter.setTakeprofitStoploss()
    }

    /**
     * buttonId 0 adjusts take profit and any other value adjusts stop loss. distanceVal is a count
     * of steps. Example: with digits 2, "100" moves the price by 0.01 × 100 = 1.00, so a buy take
     * profit of 1.50 becomes 2.50.
     */
    fun adjustPrice(buttonId: Int, distanceVal: String) {
        if (buttonId == 0) {
            // Ticking an unchecked box fires its listener. That fills an empty field from the
            // range label, so the adjustment starts from the limit.
            if (!binding.layoutTpSl.cbTakeProfit.isChecked) binding.layoutTpSl.cbTakeProfit.isChecked = true
            val takeProfit = binding.layoutTpSl.etTakeProfit.text.toString()
            val newPrice = if (mPresenter.orderData?.cmd in setOf("1", "3", "5")) {
                takeProfit.mathSub(stepSize.mathMul(distanceVal))
            } else {
                takeProfit.mathAdd(stepSize.mathMul(distanceVal))
            }
            // A result at or above 1000000 is dropped and the field stays unchanged.
            if (newPrice.mathCompTo("1000000") == -1) {
                binding.layoutTpSl.etTakeProfit.setText(newPrice.numFormat(digits, false))
                binding.layoutTpSl.etTakeProfit.setSelection(binding.layoutTpSl.etTakeProfit.text.toString().length)
            }
        } else {
            if (!binding.layoutTpSl.cbStopLoss.isChecked) binding.layoutTpSl.cbStopLoss.isChecked = true
            val stopLoss = binding.layoutTpSl.etStopLoss.text.toString()
            val newPrice = if (mPresenter.orderData?.cmd in setOf("1", "3", "5")) {
                stopLoss.mathAdd(stepSize.mathMul(distanceVal))
            } else {
                stopLoss.mathSub(stepSize.mathMul(distanceVal))
            }
            if (newPrice.mathCompTo("1000000") == -1) {
                binding.layoutTpSl.etStopLoss.setText(newPrice.numFormat(digits, false))
                binding.layoutTpSl.etStopLoss.setSelection(binding.layoutTpSl.etStopLoss.text.toString().length)
            }
        }
    }

    /**
     * Checking a box fills an empty field with the current limit from the range label. A non-empty
     * field gets its own text set again, which re-runs the watcher on it. Unchecking clears the
     * field.
     */
    fun updateTakeProfitInput(isChecked: Boolean) {
        if (isChecked) {
            if (binding.layoutTpSl.etTakeProfit.text.toString().trim().isEmpty()) {
                val limit = binding.layoutTpSl.tvTakeProfitRange.text.toString().replace(">=", "").replace("<=", "")
                binding.layoutTpSl.etTakeProfit.setText(limit)
            } else {
                binding.layoutTpSl.etTakeProfit.setText(binding.layoutTpSl.etTakeProfit.text.toString())
            }
        } else {
            binding.layoutTpSl.etTakeProfit.setText(null)
        }
        // Puts the cursor after the last character whichever branch ran.
        binding.layoutTpSl.etTakeProfit.setSelection(binding.layoutTpSl.etTakeProfit.text.toString().length)
    }

    /**
     * Mirror of updateTakeProfitInput for the stop-loss field and its range label.
     */
    fun updateStopLossInput(isChecked: Boolean) {
        if (isChecked) {
            if (binding.layoutTpSl.etStopLoss.text.toString().trim().isEmpty()) {
                val limit = binding.layoutTpSl.tvStopLossRange.text.toString().replace(">=", "").replace("<=", "")
                binding.layoutTpSl.etStopLoss.setText(limit)
            } else {
                binding.layoutTpSl.etStopLoss.setText(binding.layoutTpSl.etStopLoss.text.toString())
            }
        } else {
            binding.layoutTpSl.etStopLoss.setText(null)
        }
        binding.layoutTpSl.etStopLoss.setSelection(binding.layoutTpSl.etStopLoss.text.toString().length)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // The +/- buttons move a price by one stepSize, for example 0.01 when digits is 2. They
        // have no upper cap, unlike adjustPrice.
        super.onClick(v)
        when (v.id) {
            R.id.ivLeft -> finish()
            R.id.tvNext -> validateAndSubmit()
            R.id.ivTakeProfitCountUp -> {
                if (!binding.layoutTpSl.cbTakeProfit.isChecked) binding.layoutTpSl.cbTakeProfit.isChecked = true
                val newValue = binding.layoutTpSl.etTakeProfit.text.toString().mathAdd(stepSize)
                binding.layoutTpSl.etTakeProfit.setText(newValue.numFormat(digits, false))
                binding.layoutTpSl.etTakeProfit.setSelection(binding.layoutTpSl.etTakeProfit.text.toString().length)
            }
            R.id.ivTakeProfitCountDown -> {
                if (!binding.layoutTpSl.cbTakeProfit.isChecked) binding.layoutTpSl.cbTakeProfit.isChecked = true
                val currentValue = binding.layoutTpSl.etTakeProfit.text.toString()
                // The count-down only lowers a value above zero. Otherwise the click is tracked
                // here, because the early return skips the tracking call at the end.
                if (currentValue.mathCompTo("0") == 1) {
                    val newValue = currentValue.mathSub(stepSize)
                    binding.layoutTpSl.etTakeProfit.setText(newValue.numFormat(digits, false))
                    binding.layoutTpSl.etTakeProfit.setSelection(binding.layoutTpSl.etTakeProfit.text.toString().length)
                } else {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
            }
            R.id.ivStopLossCountUp -> {
                if (!binding.layoutTpSl.cbStopLoss.isChecked) binding.layoutTpSl.cbStopLoss.isChecked = true
                val newValue = binding.layoutTpSl.etStopLoss.text.toString().mathAdd(stepSize)
                binding.layoutTpSl.etStopLoss.setText(newValue.numFormat(digits, false))
                binding.layoutTpSl.etStopLoss.setSelection(binding.layoutTpSl.etStopLoss.text.toString().length)
            }
            R.id.ivStopLossCountDown -> {
                if (!binding.layoutTpSl.cbStopLoss.isChecked) binding.layoutTpSl.cbStopLoss.isChecked = true
                val currentValue = binding.layoutTpSl.etStopLoss.text.toString()
                if (currentValue.mathCompTo("0") == 1) {
                    val newValue = currentValue.mathSub(stepSize)
                    binding.layoutTpSl.etStopLoss.setText(newValue.numFormat(digits, false))
                    binding.layoutTpSl.etStopLoss.setSelection(binding.layoutTpSl.etStopLoss.text.toString().length)
                } else {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
            }
            R.id.tvTakeProfitStart -> adjustPrice(0, "10")
            R.id.tvTakeProfitCenter -> adjustPrice(0, "100")
            R.id.tvTakeProfitEnd -> adjustPrice(0, "500")
            R.id.tvStopLossStart -> adjustPrice(1, "10")
            R.id.tvStopLossCenter -> adjustPrice(1, "100")
            R.id.tvStopLossEnd -> adjustPrice(1, "500")
        }
        // Every branch that does not return early reaches this single analytics call.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // 扩展方法：简化 CompoundButton 监听回调
    private fun CompoundButton.trackCheckChanged(isChecked: Boolean) {
        // Reports the checkbox toggle to the analytics SDK as a view click. The checked state is
        // not passed along.
        SensorsDataAutoTrackHelper.trackViewOnClick(this)
    }
}
