/*
 * Edits the take-profit and stop-loss of an existing order. initParam copies the order from the
 * intent extras into the presenter, and initView and initListener fill the fields and attach the
 * checkbox listeners and input filters. Whenever onDataRefresh runs, it finds the order's product,
 * shows the live price, recomputes the allowed range labels and profit estimates, and on its first
 * successful run sets digits, stepValue and the default inputs. The step buttons, preset buttons
 * and range labels all follow one split between sell cmds and the rest. Pressing next checks each
 * checked field against its range label before the presenter sends the update.
 */
package cn.com.torrovo.trade.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.common.view.dialog.GenericDialog
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.trade.model.SetStopLossTakeProfitModel
import cn.com.torrovo.trade.presenter.SetTakeProfitStopLossPresenter
import cn.com.torrovo.widget.dialog.BottomActionWithIconDialog
import cn.com.torrovo.widget.dialog.CenterActionDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.math.pow
import unnamed.OrderRepository
import unnamed.ActivityStSetStopLossTakeProfitBinding
import unnamed.ActivityStack
import unnamed.UserSession
import unnamed.EventBusHelper
import org.greenrobot.eventbus.EventBus
import unnamed.TradeTypeHelper
import unnamed.ScreenTrackable
import unnamed.SetTakeProfitStopLossView
import unnamed.SimpleTextWatcher
import unnamed.ToastUtil
import unnamed.applyText
import unnamed.applyTextColor
import unnamed.arrangeBySeparator
import unnamed.decimalAdd
import unnamed.decimalCompare
import unnamed.decimalDiv
import unnamed.decimalMul
import unnamed.decimalSub
import unnamed.formatAmount
import unnamed.formatDecimal
import unnamed.formatFloat
import unnamed.formatPrice
import unnamed.ifNull
import unnamed.toDoubleOrDefault
import unnamed.toFloatOrDefault

import unnamed.ToastUtils
/**
 * Generic over presenter and model; the open helper methods at the end can be overridden by
 * subclasses.
 */
@SuppressLint("SetTextI18n")
open class SetStopLossTakeProfitActivityMain<P : SetTakeProfitStopLossPresenter, M : SetStopLossTakeProfitModel> :
    BaseFrameActivity<P, M>(), SetTakeProfitStopLossView, ScreenTrackable {

    /**
     * Inflated on first access, so the views set as content in onCreate are the same instances
     * every later callback reads and writes.
     */
    val binding: ActivityStSetStopLossTakeProfitBinding by lazy {
        ActivityStSetStopLossTakeProfitBinding.inflate(layoutInflater)
    }

    /**
     * "0.0" marks the step as unset; onDataRefresh replaces it once with 1 / 10^digits, e.g.
     * digits 2 gives 0.01, and the step and preset buttons then move by multiples of it.
     */
    private var stepValue: String = "0.0"
    /**
     * Taken from the product on the first onDataRefresh that finds it. While it is still 0, the
     * watchers delete every digit typed after the decimal point.
     */
    var digits = 0
        private set
    /**
     * Set on the first onDataRefresh that finds the product, so later refreshes leave the user's
     * entries in both fields alone.
     */
    private var priceInitialized = false
    /**
     * Kept as fields so onDestroy can detach the same watcher instances.
     */
    private var tpWatcher: TextWatcher? = null
    private var slWatcher: TextWatcher? = null

    /** A sell cmd (1, 3, 5): its take profit lies below the price and its stop loss above. */
    private val isSellOrder get() = mPresenter.orderData?.cmd in setOf("1", "3", "5")

    /**
     * Colours for the price label, chosen by the product's bidType rather than by the order's
     * side.
     */
    val buyColor by lazy { ContextCompat.getColor(mContext, R.color.c00c79c) }
    val sellColor by lazy { ContextCompat.getColor(mContext, R.color.cf44040) }

    /* ---------------- Lifecycle ---------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initView() {
        super.initView()
        // Pull-to-refresh reloads nothing here; the listener in initListener only closes the
        // indicator again.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.layoutTpSl.ivTakeProfitCountUp.setOnClickListener(this)
        binding.layoutTpSl.ivTakeProfitCountDown.setOnClickListener(this)
        binding.layoutTpSl.ivStopLossCountUp.setOnClickListener(this)
        binding.layoutTpSl.ivStopLossCountDown.setOnClickListener(this)
        (binding.tvNext.setOnClickListener(this))

        // Needs mPresenter.orderData from initParam; with a null order the labels fall back to
        // "#null" and "0.00".
        val orderData = mPresenter.orderData
        binding.tvSymbol.setText(orderData?.symbol)
        binding.tvOrderNumber.setText("#${orderData?.order}")
        binding.tvVolume.setText(orderData?.volume ?: "0.00")

        // The box starts checked only when the order's stored take profit is above zero.
        val hasTakeProfit = orderData?.takeProfit.toDoubleOrDefault() > 0.0
        binding.layoutTpSl.cbTakeProfit.isChecked = hasTakeProfit
        if (hasTakeProfit) binding.layoutTpSl.etTakeProfit.setText(orderData?.takeProfit)
        // Called directly because setting isChecked before the listener below is attached does not
        // fire it; a false argument clears the field.
        updateTakeProfitInput(hasTakeProfit)
        binding.layoutTpSl.cbTakeProfit.setOnCheckedChangeListener { buttonView, isChecked ->
            updateTakeProfitInput(isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }

        // Unlike take profit, the stop loss listener is attached later in initListener, so this
        // initial isChecked does not call updateStopLossInput.
        val hasStopLoss = orderData?.stopLoss.toDoubleOrDefault() > 0.0
        binding.layoutTpSl.cbStopLoss.isChecked = hasStopLoss
        if (hasStopLoss) binding.layoutTpSl.etStopLoss.setText(orderData?.stopLoss)

        // Unregistered again in onDestroy.
        EventBusHelper.getInstance().register(this)
        // isSellOrder reads the cmd set in initParam; a null cmd is not in the sell set, so the
        // buy-side labels are used.
        updateStepButtonLabels()
    }

    override fun initListener() {
        super.initListener()
        binding.refreshLayout.setOnRefreshListener {
            binding.refreshLayout.finishRefresh(100)
        }
        binding.layoutTpSl.cbStopLoss.setOnCheckedChangeListener { buttonView, isChecked ->
            updateStopLossInput(isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }

        // Limits the decimal part to the symbol's digits and the integer part to 9 characters
        tpWatcher = object : SimpleTextWatcher() {
            // Each call removes at most one character, and editing the Editable here calls
            // afterTextChanged again, so a pasted overlong value is trimmed one character per
            // call. With digits 2, "1.234" has its point at index 1 and 3 decimals, so the
            // character at index 4 goes, leaving "1.23". "1234567890.5" has its point at index 10,
            // so the digit before the point is removed.
            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                if (text.contains(".")) {
                    val index = text.indexOf(".")
                    val decimalDigits = text.length - index - 1
                    if (decimalDigits > digits) {
                        val start = index + digits + 1
                        s.delete(start, start + 1)
                    } else if (index > 9) s.delete(index - 1, index)
                } else if (text.length > 9) {
                    s.delete(text.length - 1, text.length)
                }
                // Typing into an unchecked field checks the box; the listener then calls
                // updateTakeProfitInput(true), which keeps the non-empty text and moves the cursor
                // to the end.
                if (!binding.layoutTpSl.cbTakeProfit.isChecked && text.isNotEmpty()) {
                    binding.layoutTpSl.cbTakeProfit.isChecked = true
                }
            }
        }
        binding.layoutTpSl.etTakeProfit.addTextChangedListener(tpWatcher)

        // Same limits as tpWatcher, applied to the stop loss field and its checkbox.
        slWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                if (text.contains(".")) {
                    val index = text.indexOf(".")
                    val decimalDigits = text.length - index - 1
                    if (decimalDigits > digits) {
                        val start = index + digits + 1
                        s.delete(start, start + 1)
                    } else if (index > 9) {
                        s.delete(index - 1, index)
                    }
                } else if (text.length > 9) {
                    s.delete(text.length - 1, text.length)
                }
                if (!binding.layoutTpSl.cbStopLoss.isChecked && text.isNotEmpty()) {
                    binding.layoutTpSl.cbStopLoss.isChecked = true
                }
            }
        }
        binding.layoutTpSl.etStopLoss.addTextChangedListener(slWatcher)
    }

    override fun initParam() {
        super.initParam()
        // finish() only schedules closing, so the assignment below still runs and stores null when
        // the extra is missing.
        val orderData = intent?.extras?.getSerializable("param_order_data")
        if (orderData == null) finish()
        mPresenter.orderData = orderData as ShareOrderData?
    }

    override fun onDataRefresh() {
        // Without a product for the order's symbol the refresh changes nothing, leaving digits,
        // stepValue and every label as they were.
        val productData = OrderRepository.getProductList()
            .firstOrNull { it.symbol == mPresenter.orderData?.symbol }
            ?: return

        mPresenter.productData = productData
        val isBuy = TradeTypeHelper.isBuyOrder(mPresenter.orderData?.cmd)
        // Shows "Buy/" with the ask, or "Sell/" with the bid, formatted to the product's digits,
        // e.g. "Buy/1.2345".
        val price = "${if (isBuy) "Buy" else "Sell"}/${
            if (isBuy)
                productData.ask.formatPrice(productData.digits, false)
            else
                productData.bid.formatPrice(productData.digits, false)
        }"
        binding.tvPrice.applyText(price)
        binding.tvPrice.applyTextColor(if (productData.bidType == 1) buyColor else sellColor)

        // Runs once: digits is fixed here before stepValue and the later formatting read it.
        if (!priceInitialized) {
            priceInitialized = true
            digits = productData.digits
            val tp = mPresenter.orderData?.takeProfit
            val sl = mPresenter.orderData?.stopLoss
            // When the order already has a take profit or stop loss, each checked field gets its
            // stored value and an unchecked one is cleared.
            if (tp.toDoubleOrDefault() > 0.0 || sl.toDoubleOrDefault() > 0.0) {
                binding.layoutTpSl.etTakeProfit.setText(
                    if (binding.layoutTpSl.cbTakeProfit.isChecked)
                        mPresenter.orderData?.takeProfit else null
                )
                binding.layoutTpSl.etStopLoss.setText(
                    if (binding.layoutTpSl.cbStopLoss.isChecked)
                        mPresenter.orderData?.stopLoss else null
                )
            } else {
                // Converts the product's stop level from points to price: stopLevel 50 with digits
                // 3 gives 50 / 1000 = 0.05, kept to digits + 1 decimals.
                val offset = productData.stopLevel.decimalDiv(
                    10.0.pow(productData.digits).toString(),
                    digits + 1
                )
                // For sell cmds (1, 3, 5) the take profit is placed below the ask and the stop loss
                // above it. Every other cmd places the take profit above the bid and the stop loss
                // below it.
                // applyPresetOffset, updateStepButtonLabels and the range labels below all follow
                // this same split.
                if (isSellOrder) {
                    // Example with ask 1.2000, offset 0.0050 and digits 4: take profit 1.1950,
                    // stop loss 1.2050.
                    binding.layoutTpSl.etTakeProfit.setText(
                        if (binding.layoutTpSl.cbTakeProfit.isChecked)
                            productData.ask.toString().decimalSub(offset).formatDecimal(productData.digits, false)
                        else null
                    )
                    binding.layoutTpSl.etStopLoss.setText(
                        if (binding.layoutTpSl.cbStopLoss.isChecked)
                            productData.ask.toString().decimalAdd(offset).formatDecimal(productData.digits, false)
                        else null
                    )
                } else {
                    binding.layoutTpSl.etTakeProfit.setText(
                        if (binding.layoutTpSl.cbTakeProfit.isChecked)
                            productData.bid.toString().decimalAdd(offset).formatDecimal(productData.digits, false)
                        else null
                    )
                    binding.layoutTpSl.etStopLoss.setText(
                        if (binding.layoutTpSl.cbStopLoss.isChecked)
                            productData.bid.toString().decimalSub(offset).formatDecimal(productData.digits, false)
                        else null
                    )
                }
            }
        }

        // Recomputed on every refresh so the range labels follow the live price. validateAndSubmit
        // and the updateXInput methods strip the ">=" or "<=" prefix and read these labels back as
        // numbers. Example buy side with bid 1.1000 and offset 0.0050: ">=1.1050" and "<=1.0950".
        val levelOffset = productData.stopLevel.decimalDiv(
            10.0.pow(productData.digits).toString(),
            digits + 1
        )
        if (isSellOrder) {
            binding.layoutTpSl.tvTakeProfitRange.applyText(
                "<=${productData.ask.toString().decimalSub(levelOffset).formatDecimal(productData.digits, false)}"
            )
            binding.layoutTpSl.tvStopLossRange.applyText(
                ">=${productData.ask.toString().decimalAdd(levelOffset).formatDecimal(productData.digits, false)}"
            )
        } else {
            binding.layoutTpSl.tvTakeProfitRange.applyText(
                ">=${productData.bid.toString().decimalAdd(levelOffset).formatDecimal(productData.digits, false)}"
            )
            binding.layoutTpSl.tvStopLossRange.applyText(
                "<=${productData.bid.toString().decimalSub(levelOffset).formatDecimal(productData.digits, false)}"
            )
        }

        // Only fills the unset marker, so the step is computed once from the digits fixed above.
        if (stepValue == "0.0") {
            stepValue = (1 / 10.0.pow(digits)).toString()
        }

        binding.priceView.setDigits(productData.digits)
        binding.priceView.updatePrice(
            productData.bid.formatFloat(productData.digits, false).toFloatOrDefault(),
            productData.ask.formatFloat(productData.digits, false).toFloatOrDefault()
        )

        // The estimates use the field text at refresh time, not at typing time. An empty open
        // price, a "0.00" volume or an empty cmd are passed on when the order lacks them, and an
        // unchecked box shows the "- - - -" placeholder.
        binding.layoutTpSl.tvTakeProfitEstimate.text = if (binding.layoutTpSl.cbTakeProfit.isChecked) {
            val profit = OrderRepository.calculateProfit(
                productData,
                mPresenter.orderData?.openPrice ?: "",
                mPresenter.orderData?.volume ?: "0.00",
                mPresenter.orderData?.cmd ?: "",
                binding.layoutTpSl.etTakeProfit.text.toString()
            ).toString().formatAmount()
            "${getString(R.string.estimation)}: ${"$profit ${UserSession.getCurrencyType()}".arrangeBySeparator(" ")}"
                .arrangeBySeparator(": ")
        } else {
            "${getString(R.string.estimation)}: - - - -".arrangeBySeparator(": ").ifNull()
        }

        binding.layoutTpSl.tvStopLossEstimate.text = if (binding.layoutTpSl.cbStopLoss.isChecked) {
            val profit = OrderRepository.calculateProfit(
                productData,
                mPresenter.orderData?.openPrice ?: "",
                mPresenter.orderData?.volume ?: "0.00",
                mPresenter.orderData?.cmd ?: "",
                binding.layoutTpSl.etStopLoss.text.toString()
            ).toString().formatAmount()
            "${getString(R.string.estimation)}: ${"$profit ${UserSession.getCurrencyType()}".arrangeBySeparator(" ")}"
                .arrangeBySeparator(": ")
        } else {
            "${getString(R.string.estimation)}: - - - -".arrangeBySeparator(": ").ifNull()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Undoes the EventBus registration from initView and detaches both input watchers.
        EventBusHelper.getInstance().unregister(this)
        if (tpWatcher != null) binding.layoutTpSl.etTakeProfit.removeTextChangedListener(tpWatcher)
        if (slWatcher != null) binding.layoutTpSl.etStopLoss.removeTextChangedListener(slWatcher)
    }

    override fun showError(msg: String?) {
        // The dialog's single button posts the "logout_account" event.
        GenericDialog.GenericDialogBuilder().setDetail(msg.ifNull()).setOneButton(true).setOneButtonClick {
            postLogoutEvent()
        }.show2(this)
    }

    override fun showStopsError(tip: String) {
        CenterActionDialog.Builder(this).setContent(tip).setSingleButton(true).build().showDialog()
    }

    override fun showSuccess(orderCode: String?, orderNumber: String?) {
        // Its button closes any open TradesPositionDetailActivity through ActivityStack, then this
        // screen.
        BottomActionWithIconDialog.Builder(this).setTitle(orderCode).setContent(orderNumber).setSingleButtonListener {
            ActivityStack.getInstance().finishActivity(TradesPositionDetailActivity::class.java)
            finish()
        }.build().showDialog()
    }

    /* ---------------- Click Events ---------------- */

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Every branch ends at the tracking call at the bottom, except the two decrement branches
        // that return early and track the click themselves.
        super.onClick(v)
        when (v?.id) {
            R.id.ivTakeProfitCountUp -> {
                // Checking the box first runs updateTakeProfitInput, which can fill an empty field
                // from the range label, so the step is added to that value. Example: step 0.01
                // turns 1.23 into 1.24; the cursor then moves to the end.
                if (!binding.layoutTpSl.cbTakeProfit.isChecked) binding.layoutTpSl.cbTakeProfit.isChecked = true
                val value = binding.layoutTpSl.etTakeProfit.text.toString().decimalAdd(stepValue)
                binding.layoutTpSl.etTakeProfit.setText(value.formatDecimal(digits, false))
                binding.layoutTpSl.etTakeProfit.setSelection(binding.layoutTpSl.etTakeProfit.text.toString().length)
            }

            R.id.ivTakeProfitCountDown -> {
                if (!binding.layoutTpSl.cbTakeProfit.isChecked) binding.layoutTpSl.cbTakeProfit.isChecked = true
                val value = binding.layoutTpSl.etTakeProfit.text.toString()
                // Decrements only when the current text compares above zero, so a zero or empty
                // field is left unchanged.
                if (value.decimalCompare("0") != 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                binding.layoutTpSl.etTakeProfit.setText(value.decimalSub(stepValue).formatDecimal(digits, false))
                binding.layoutTpSl.etTakeProfit.setSelection(binding.layoutTpSl.etTakeProfit.text.toString().length)
            }

            R.id.ivStopLossCountUp -> {
                // Same as the take profit step up, applied to the stop loss field.
                if (!binding.layoutTpSl.cbStopLoss.isChecked) binding.layoutTpSl.cbStopLoss.isChecked = true
                val value = binding.layoutTpSl.etStopLoss.text.toString().decimalAdd(stepValue)
                binding.layoutTpSl.etStopLoss.setText(value.formatDecimal(digits, false))
                binding.layoutTpSl.etStopLoss.setSelection(binding.layoutTpSl.etStopLoss.text.toString().length)
            }

            R.id.ivStopLossCountDown -> {
                if (!binding.layoutTpSl.cbStopLoss.isChecked) binding.layoutTpSl.cbStopLoss.isChecked = true
                // Same guard as the take profit decrement: a value at or below zero is not stepped
                // down.
                val value = binding.layoutTpSl.etStopLoss.text.toString()
                if (value.decimalCompare("0") != 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                binding.layoutTpSl.etStopLoss.setText(value.decimalSub(stepValue).formatDecimal(digits, false))
                binding.layoutTpSl.etStopLoss.setSelection(binding.layoutTpSl.etStopLoss.text.toString().length)
            }

            // Presets move the field by 10, 100 or 500 steps; type 0 is the take profit, 1 the
            // stop loss.
            R.id.tvTakeProfitStart -> applyPresetOffset(0, 10)
            R.id.tvTakeProfitCenter -> applyPresetOffset(0, 100)
            R.id.tvTakeProfitEnd -> applyPresetOffset(0, 500)

            R.id.tvStopLossStart -> applyPresetOffset(1, 10)
            R.id.tvStopLossCenter -> applyPresetOffset(1, 100)
            R.id.tvStopLossEnd -> applyPresetOffset(1, 500)

            R.id.tvNext -> validateAndSubmit()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /* ---------------- Helpers ---------------- */

    private fun postLogoutEvent() {
        EventBus.getDefault().post("logout_account")
    }

    fun validateAndSubmit() {
        // An unchecked field was cleared by its updateXInput call, so its parameter is sent as
        // empty text.
        mPresenter.tpParam = binding.layoutTpSl.etTakeProfit.text.toString()
        mPresenter.slParam = binding.layoutTpSl.etStopLoss.text.toString()
        val tpRange = binding.layoutTpSl.tvTakeProfitRange.text.toString()
            .replace(">=", "").replace("<=", "")
        val slRange = binding.layoutTpSl.tvStopLossRange.text.toString()
            .replace(">=", "").replace("<=", "")
        // -1 for cmds 0, 2 and 4, 1 for every other cmd. A take profit is rejected when its
        // comparison with the range equals direction, and a stop loss when it equals -direction.
        // Example for cmd "0" with range ">=1.1050": a take profit of 1.1000 compares as -1, equal
        // to direction, so the error toast shows. A value equal to the bound passes.
        val direction = when (mPresenter.orderData?.cmd) {
            "0", "2", "4" -> -1
            else -> 1
        }
        if (binding.layoutTpSl.cbTakeProfit.isChecked && mPresenter.tpParam.decimalCompare(tpRange) == direction) {
            ToastUtils.show(getString(R.string.error_take_profit_range))
            return
        }
        if (binding.layoutTpSl.cbStopLoss.isChecked && mPresenter.slParam.decimalCompare(slRange) == -direction) {
            ToastUtils.show(getString(R.string.error_stop_loss_range))
            return
        }
        // Reached only when both checked values lie within their range labels.
        mPresenter.tradeOrdersUpdate()
    }

    // type 0 adjusts the take profit, any other value the stop loss
    open fun applyPresetOffset(type: Int, offsetValue: Int) {
        // The offset is stepValue times offsetValue: step 0.01 with 100 gives 1.00, so a buy-side
        // take profit of 1.23 becomes 2.23 and a sell-side one 0.23. Any result at or above
        // 1000000 is dropped without a message.
        if (type == 0) {
            if (!binding.layoutTpSl.cbTakeProfit.isChecked) binding.layoutTpSl.cbTakeProfit.isChecked = true
            val value = binding.layoutTpSl.etTakeProfit.text.toString()
            val offset = stepValue.decimalMul(offsetValue.toString())
            val result = if (isSellOrder)
                value.decimalSub(offset)
            else
                value.decimalAdd(offset)
            if (result.decimalCompare("1000000") != -1) return
            binding.layoutTpSl.etTakeProfit.setText(result.formatDecimal(digits, false))
            binding.layoutTpSl.etTakeProfit.setSelection(binding.layoutTpSl.etTakeProfit.text.toString().length)
        } else {
            // Checking the box first may fill an empty field from the range label, so the offset
            // is applied to that value.
            if (!binding.layoutTpSl.cbStopLoss.isChecked) binding.layoutTpSl.cbStopLoss.isChecked = true
            val value = binding.layoutTpSl.etStopLoss.text.toString()
            val offset = stepValue.decimalMul(offsetValue.toString())
            val result = if (isSellOrder)
                value.decimalAdd(offset)
            else
                value.decimalSub(offset)
            // Besides the 1000000 cap, a stop loss that would reach zero or below is dropped
            // without a message.
            if (result.decimalCompare("1000000") != -1 || result.decimalCompare("0") != 1) return
            binding.layoutTpSl.etStopLoss.setText(result.formatDecimal(digits, false))
            binding.layoutTpSl.etStopLoss.setSelection(binding.layoutTpSl.etStopLoss.text.toString().length)
        }
    }

    /**
     * Also attaches the click listeners for the six preset buttons. The signs shown match the
     * direction applyPresetOffset moves each field for the same cmd.
     */
    open fun updateStepButtonLabels() {
        binding.layoutTpSl.tvTakeProfitStart.setOnClickListener(this)
        binding.layoutTpSl.tvTakeProfitCenter.setOnClickListener(this)
        binding.layoutTpSl.tvTakeProfitEnd.setOnClickListener(this)
        binding.layoutTpSl.tvStopLossStart.setOnClickListener(this)
        binding.layoutTpSl.tvStopLossCenter.setOnClickListener(this)
        binding.layoutTpSl.tvStopLossEnd.setOnClickListener(this)
        if (isSellOrder) {
            binding.layoutTpSl.tvTakeProfitStart.text = "-10\n${getString(R.string.points)}"
            binding.layoutTpSl.tvTakeProfitCenter.text = "-100\n${getString(R.string.points)}"
            binding.layoutTpSl.tvTakeProfitEnd.text = "-500\n${getString(R.string.points)}"
            binding.layoutTpSl.tvStopLossStart.text = "+10\n${getString(R.string.points)}"
            binding.layoutTpSl.tvStopLossCenter.text = "+100\n${getString(R.string.points)}"
            binding.layoutTpSl.tvStopLossEnd.text = "+500\n${getString(R.string.points)}"
        } else {
            binding.layoutTpSl.tvTakeProfitStart.text = "+10\n${getString(R.string.points)}"
            binding.layoutTpSl.tvTakeProfitCenter.text = "+100\n${getString(R.string.points)}"
            binding.layoutTpSl.tvTakeProfitEnd.text = "+500\n${getString(R.string.points)}"
            binding.layoutTpSl.tvStopLossStart.text = "-10\n${getString(R.string.points)}"
            binding.layoutTpSl.tvStopLossCenter.text = "-100\n${getString(R.string.points)}"
            binding.layoutTpSl.tvStopLossEnd.text = "-500\n${getString(R.string.points)}"
        }
    }

    open fun updateStopLossInput(enabled: Boolean) {
        // Enabling with an empty field fills it from the range label with its ">=" or "<=" prefix
        // removed; enabling with text keeps it; disabling clears it. The setText triggers
        // slWatcher again.
        binding.layoutTpSl.etStopLoss.setText(
            if (enabled) {
                if (TextUtils.isEmpty(binding.layoutTpSl.etStopLoss.text.toString().trim())) {
                    binding.layoutTpSl.tvStopLossRange.text.toString().replace(">=", "").replace("<=", "")
                } else {
                    binding.layoutTpSl.etStopLoss.text.toString()
                }
            } else null
        )
        // Moves the cursor to the end of whatever text the field now holds, including none.
        binding.layoutTpSl.etStopLoss.setSelection(binding.layoutTpSl.etStopLoss.text.toString().length)
    }

    open fun updateTakeProfitInput(enabled: Boolean) {
        // Same rules as updateStopLossInput, using the take profit field, its range label and
        // tpWatcher.
        binding.layoutTpSl.etTakeProfit.setText(
            if (enabled) {
                if (TextUtils.isEmpty(binding.layoutTpSl.etTakeProfit.text.toString().trim())) {
                    binding.layoutTpSl.tvTakeProfitRange.text.toString().replace(">=", "").replace("<=", "")
                } else {
                    binding.layoutTpSl.etTakeProfit.text.toString()
                }
            } else null
        )
        binding.layoutTpSl.etTakeProfit.setSelection(binding.layoutTpSl.etTakeProfit.text.toString().length)
    }
}
