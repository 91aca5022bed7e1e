/*
 * Lets the user edit the take-profit and stop-loss levels of an open position that arrives as a
 * ShareOrderData extra, then hands the entered values to the presenter for submission. initParam
 * stores the order on the presenter, and initView fills the header and the checkboxes. Each
 * onCallback looks up the matching product and refreshes the quote, the allowed ranges and the
 * profit estimates; its first run also sets digits and pointStep. Text watchers, step arrows and
 * quick-adjust buttons all edit the same two fields. submitUpdate checks the fields against the
 * range labels before calling stTradePositionUpdate.
 */
package cn.com.torrovo.trade.st.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.trade.activity.StStrategyPositionDetailsActivity
import cn.com.torrovo.trade.model.StSetStopLossTakeProfitModel
import cn.com.torrovo.trade.presenter.StSetTakeProfitStopLossPresenter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.math.pow
import unnamed.ActivityStSetStopLossTakeProfitBinding
import unnamed.OrderRepository
import unnamed.ActivityStack
import unnamed.UserSession
import unnamed.EventBusHelper
import unnamed.TradeTypeHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.StSetTakeProfitStopLossContract
import unnamed.SimpleTextWatcher
import unnamed.ToastUtil
import unnamed.AccountCallback
import unnamed.updateText
import unnamed.updateTextColor
import unnamed.NumberUtil

import unnamed.ToastUtils
/**
 * Screen controller that serves as the view of the take-profit/stop-loss contract and as an
 * AccountCallback; its state lives in the bound views plus the few fields below.
 */
@SuppressLint("SetTextI18n")
class StSetStopLossTakeProfitActivity : BaseFrameActivity<StSetTakeProfitStopLossPresenter, StSetStopLossTakeProfitModel>(), AccountCallback, StSetTakeProfitStopLossContract.View {

    /**
     * Decimal places of the product price. It stays 0 until the first onCallback copies
     * product.digits, so before that the watchers strip every digit typed after the dot.
     */
    private var digits = 0
    private var takeProfitWatcher: TextWatcher? = null
    private var stopLossWatcher: TextWatcher? = null
    /**
     * Set by the first onCallback, so that copying digits and seeding the fields happen once;
     * later callbacks only refresh prices, ranges and estimates.
     */
    private var initialized = false
    /**
     * Inflated by whichever method asks for it first; every later call gets that same instance.
     */
    private val binding = lazy { inflateBinding() }
    /**
     * Price change per arrow press. "0.0" marks it as unset until onCallback replaces it once with
     * 1 / 10^digits, e.g. "0.01" for two digits.
     */
    private var pointStep = "0.0"
    /**
     * Resolved on first use and then cached; onCallback paints the current price green when
     * product.bidType is 1 and red otherwise.
     */
    private val greenColor = lazy { loadGreenColor() }
    private val redColor = lazy { loadRedColor() }

    private fun getGreenColor(): Int {
        return greenColor.value
    }

    private fun getRedColor(): Int {
        return redColor.value
    }

    private fun loadGreenColor(): Int {
        return ContextCompat.getColor(context, R.color.c00c79c)
    }

    private fun loadRedColor(): Int {
        return ContextCompat.getColor(context, R.color.cf44040)
    }

    private fun getDigits(): Int {
        return digits
    }

    private fun requireBinding(): ActivityStSetStopLossTakeProfitBinding {
        return getBinding()
    }

    private fun getBinding(): ActivityStSetStopLossTakeProfitBinding {
        return binding.value
    }

    /**
     * Pull-to-refresh reloads nothing; it only closes the indicator after a 100 ms delay.
     */
    private fun onRefreshStarted(lt: RefreshLayout) {
        getBinding().refreshLayout.finishRefresh(100)
    }

    /**
     * Both checkbox handlers fill or clear the matching field through update*Input, then report
     * the click to the Sensors tracker.
     */
    private fun onTakeProfitChecked(button: CompoundButton, isChecked: Boolean) {
        updateTakeProfitInput(isChecked)
        SensorsDataAutoTrackHelper.trackViewOnClick(button)
    }

    private fun onStopLossChecked(button: CompoundButton, isChecked: Boolean) {
        updateStopLossInput(isChecked)
        SensorsDataAutoTrackHelper.trackViewOnClick(button)
    }

    private fun inflateBinding(): ActivityStSetStopLossTakeProfitBinding {
        return ActivityStSetStopLossTakeProfitBinding.inflate(layoutInflater)
    }

    /**
     * Asks ActivityStack to finish the position-details screen, then finishes this one.
     */
    private fun returnToPositionDetails() {
        ActivityStack.getInstance().finishActivity(StStrategyPositionDetailsActivity::class.java)
        finish()
    }

    override fun initListener() {
        super.initListener()
        getBinding().refreshLayout.setOnRefreshListener { lt -> onRefreshStarted(lt) }
        takeProfitWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val numStr = s.toString()
                // Limit the decimals to the product's digits and the integer part to 9 characters
                if (numStr.contains(".")) {
                    val index = numStr.indexOf(".")
                    val decimalPlaces = numStr.length - index - 1
                    // With digits 2, "1.234" has its dot at index 1 and three decimals, so
                    // delete(4, 5) drops the final "4". The edit re-enters afterTextChanged, which
                    // then finds two decimals and stops.
                    if (decimalPlaces > getDigits()) {
                        s.delete(getDigits() + index + 1, index + 2 + getDigits())
                    } else if (index > 9) {
                        // An integer part longer than 9 characters loses the digit just before the
                        // dot: in "1234567890.5" the dot is at index 10, so delete(9, 10) removes
                        // the "0".
                        s.delete(index - 1, index)
                    }
                } else if (numStr.length > 9) {
                    // Without a dot, a tenth character is removed from the end.
                    s.delete(numStr.length - 1, numStr.length)
                }
                // numStr was read before any delete, so any non-empty entry ticks the box. Ticking
                // it fires onTakeProfitChecked, which rewrites the same text and moves the cursor
                // to the end.
                if (!requireBinding().panel.cbTakeProfit.isChecked && numStr.isNotEmpty()) {
                    requireBinding().panel.cbTakeProfit.isChecked = true
                }
            }
        }
        // The watchers are kept in fields so that onDestroy can detach them.
        getBinding().panel.etTakeProfit.addTextChangedListener(takeProfitWatcher)
        // Same rules as the take-profit watcher, applied to the stop-loss field and its checkbox.
        stopLossWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val numStr = s.toString()
                // Limit the decimals to the product's digits and the integer part to 9 characters
                if (numStr.contains(".")) {
                    val index = numStr.indexOf(".")
                    val decimalPlaces = numStr.length - index - 1
                    if (decimalPlaces > getDigits()) {
                        s.delete(getDigits() + index + 1, index + 2 + getDigits())
                    } else if (index > 9) {
                        s.delete(index - 1, index)
                    }
                } else if (numStr.length > 9) {
                    s.delete(numStr.length - 1, numStr.length)
                }
                if (!requireBinding().panel.cbStopLoss.isChecked && numStr.isNotEmpty()) {
                    requireBinding().panel.cbStopLoss.isChecked = true
                }
            }
        }
        getBinding().panel.etStopLoss.addTextChangedListener(stopLossWatcher)
    }

    override fun initParam() {
        super.initParam()
        val extras = intent?.extras
        val orderData = extras?.getSerializable("param_order_data")
        if (orderData == null) {
            finish()
        }
        // The nullable cast lets a missing extra through as null after finish() is requested; the
        // reads of orderBean below use safe calls.
        presenter.orderBean = orderData as ShareOrderData?
    }

    override fun initView() {
        super.initView()
        getBinding().refreshLayout.setEnableLoadMore(false)
        getBinding().panel.ivTakeProfitCountUp.setOnClickListener(this)
        getBinding().panel.ivTakeProfitCountDown.setOnClickListener(this)
        getBinding().panel.ivStopLossCountUp.setOnClickListener(this)
        getBinding().panel.ivStopLossCountDown.setOnClickListener(this)
        getBinding().tvNext.setOnClickListener(this)
        getBinding().tvSymbol.text = presenter.orderBean?.symbol ?: ""
        getBinding().tvOrderId.text = "#" + presenter.orderBean?.order
        getBinding().tvVolume.text = presenter.orderBean?.volume ?: "0.00"
        // A box starts ticked only when the stored level parses to more than zero. The state is
        // set before the listener is attached, so this first setting does not call
        // onTakeProfitChecked.
        val isTakeProfit = NumberUtil.toDoubleSafe(presenter.orderBean?.takeProfit) > 0.0
        getBinding().panel.cbTakeProfit.isChecked = isTakeProfit
        if (isTakeProfit) {
            getBinding().panel.etTakeProfit.setText(presenter.orderBean?.takeProfit)
        }
        // Called directly because the listener is not attached yet; with the box unticked this
        // empties the field.
        updateTakeProfitInput(isTakeProfit)
        getBinding().panel.cbTakeProfit.setOnCheckedChangeListener { button, isChecked -> onTakeProfitChecked(button, isChecked) }
        val isStopLoss = NumberUtil.toDoubleSafe(presenter.orderBean?.stopLoss) > 0.0
        getBinding().panel.cbStopLoss.isChecked = isStopLoss
        if (isStopLoss) {
            getBinding().panel.etStopLoss.setText(presenter.orderBean?.stopLoss)
        }
        updateStopLossInput(isStopLoss)
        getBinding().panel.cbStopLoss.setOnCheckedChangeListener { button, isChecked -> onStopLossChecked(button, isChecked) }
        // Registered here and unregistered in onDestroy.
        EventBusHelper.getInstance().register(this)
        initQuickAdjustButtons()
    }

    override fun showSuccessDialog(title: String?, message: String?) {
        // Dismissing the result closes both this screen and StStrategyPositionDetailsActivity.
        BottomListDialog.Companion.show(this, title, arrayOf(message ?: "")) {
            returnToPositionDetails()
        }
    }

    /**
     * Each label shows the direction its button moves the level. On a buy, the take-profit labels
     * read "+" and the stop-loss labels "-"; on a sell it is the reverse. This matches the
     * arithmetic in adjustPrice, and the counts 10, 100 and 500 match the deltas that onClick
     * passes.
     */
    fun initQuickAdjustButtons() {
        val panel = getBinding().panel
        panel.tvTakeProfitStart.setOnClickListener(this)
        panel.tvTakeProfitCenter.setOnClickListener(this)
        panel.tvTakeProfitEnd.setOnClickListener(this)
        panel.tvStopLossStart.setOnClickListener(this)
        panel.tvStopLossCenter.setOnClickListener(this)
        panel.tvStopLossEnd.setOnClickListener(this)

        if (TradeTypeHelper.isBuy(presenter.orderBean?.cmd)) {
            panel.tvTakeProfitStart.text = "+" + 10 + "\n" + getString(R.string.points)
            panel.tvTakeProfitCenter.text = "+" + 100 + "\n" + getString(R.string.points)
            panel.tvTakeProfitEnd.text = "+" + 500 + "\n" + getString(R.string.points)
            panel.tvStopLossStart.text = "-" + 10 + "\n" + getString(R.string.points)
            panel.tvStopLossCenter.text = "-" + 100 + "\n" + getString(R.string.points)
            panel.tvStopLossEnd.text = "-" + 500 + "\n" + getString(R.string.points)
        } else {
            panel.tvTakeProfitStart.text = "-" + 10 + "\n" + getString(R.string.points)
            panel.tvTakeProfitCenter.text = "-" + 100 + "\n" + getString(R.string.points)
            panel.tvTakeProfitEnd.text = "-" + 500 + "\n" + getString(R.string.points)
            panel.tvStopLossStart.text = "+" + 10 + "\n" + getString(R.string.points)
            panel.tvStopLossCenter.text = "+" + 100 + "\n" + getString(R.string.points)
            panel.tvStopLossEnd.text = "+" + 500 + "\n" + getString(R.string.points)
        }
    }

    /**
     * When ticked, keeps any typed text; if the field is blank, it copies the range label without
     * its ">=" or "<=", e.g. "<=1.23420" becomes "1.23420". When unticked, setText(null) empties
     * the field. The cursor then moves to the end. Both rewrites pass through stopLossWatcher.
     */
    fun updateStopLossInput(isChecked: Boolean) {
        getBinding().panel.etStopLoss.setText(
            if (isChecked) {
                if (TextUtils.isEmpty(getBinding().panel.etStopLoss.text.toString().trim())) {
                    getBinding().panel.tvStopLossRange.text.toString()
                        .replace(">=", "")
                        .replace("<=", "")
                } else {
                    getBinding().panel.etStopLoss.text.toString()
                }
            } else {
                null
            }
        )
        getBinding().panel.etStopLoss.setSelection(getBinding().panel.etStopLoss.text.toString().length)
    }

    /**
     * Mirror of updateStopLossInput for the take-profit field and tvTakeProfitRange.
     */
    fun updateTakeProfitInput(isChecked: Boolean) {
        getBinding().panel.etTakeProfit.setText(
            if (isChecked) {
                if (TextUtils.isEmpty(getBinding().panel.etTakeProfit.text.toString().trim())) {
                    getBinding().panel.tvTakeProfitRange.text.toString()
                        .replace(">=", "")
                        .replace("<=", "")
                } else {
                    getBinding().panel.etTakeProfit.text.toString()
                }
            } else {
                null
            }
        )
        getBinding().panel.etTakeProfit.setSelection(getBinding().panel.etTakeProfit.text.toString().length)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        super.onClick(v)

        when (v?.id) {
            R.id.tvNext -> {
                submitUpdate()
            }

            // The arrows tick the box, step by pointStep and reformat to digits places; e.g. with
            // digits 2, "1.50" stepped up becomes "1.51". Stepping up has no upper bound.
            R.id.ivTakeProfitCountUp -> {
                if (!getBinding().panel.cbTakeProfit.isChecked) {
                    getBinding().panel.cbTakeProfit.isChecked = true
                }

                val level = NumberUtil.add(getBinding().panel.etTakeProfit.text.toString(), pointStep)
                getBinding().panel.etTakeProfit.setText(NumberUtil.format(level, digits, false))
                getBinding().panel.etTakeProfit.setSelection(getBinding().panel.etTakeProfit.text.toString().length)
            }

            R.id.ivTakeProfitCountDown -> {
                if (!getBinding().panel.cbTakeProfit.isChecked) {
                    getBinding().panel.cbTakeProfit.isChecked = true
                }

                val current = getBinding().panel.etTakeProfit.text.toString()
                // Steps down only while the value is above zero, because compare returns 1 only
                // for greater. A zero or negative value stops here and the field is left
                // unchanged, though the box has already been ticked.
                if (1 != NumberUtil.compare(current, "0")) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }

                val sub = NumberUtil.sub(current, pointStep)
                getBinding().panel.etTakeProfit.setText(NumberUtil.format(sub, digits, false))
                getBinding().panel.etTakeProfit.setSelection(getBinding().panel.etTakeProfit.text.toString().length)
            }

            R.id.ivStopLossCountUp -> {
                if (!getBinding().panel.cbStopLoss.isChecked) {
                    getBinding().panel.cbStopLoss.isChecked = true
                }

                val level = NumberUtil.add(getBinding().panel.etStopLoss.text.toString(), pointStep)
                getBinding().panel.etStopLoss.setText(NumberUtil.format(level, digits, false))
                getBinding().panel.etStopLoss.setSelection(getBinding().panel.etStopLoss.text.toString().length)
            }

            R.id.ivStopLossCountDown -> {
                if (!getBinding().panel.cbStopLoss.isChecked) {
                    getBinding().panel.cbStopLoss.isChecked = true
                }

                val current = getBinding().panel.etStopLoss.text.toString()
                // Same zero floor as the take-profit down arrow.
                if (1 != NumberUtil.compare(current, "0")) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }

                val sub = NumberUtil.sub(current, pointStep)
                getBinding().panel.etStopLoss.setText(NumberUtil.format(sub, digits, false))
                getBinding().panel.etStopLoss.setSelection(getBinding().panel.etStopLoss.text.toString().length)
            }

            // type 0 selects take profit and 1 selects stop loss; delta is a count of points.
            R.id.tvTakeProfitStart -> {
                adjustPrice(0, 10)
            }

            R.id.tvTakeProfitCenter -> {
                adjustPrice(0, 100)
            }

            R.id.tvTakeProfitEnd -> {
                adjustPrice(0, 500)
            }

            R.id.tvStopLossStart -> {
                adjustPrice(1, 10)
            }

            R.id.tvStopLossCenter -> {
                adjustPrice(1, 100)
            }

            R.id.tvStopLossEnd -> {
                adjustPrice(1, 500)
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bound root becomes the content view; the binding is inflated on its first access.
        setContentView(getBinding().root)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration in initView and detaches both watchers from their fields.
        EventBusHelper.getInstance().unregister(this)
        if (takeProfitWatcher != null) {
            getBinding().panel.etTakeProfit.removeTextChangedListener(takeProfitWatcher)
        }
        if (stopLossWatcher != null) {
            getBinding().panel.etStopLoss.removeTextChangedListener(stopLossWatcher)
        }
    }

    /**
     * The values are stored on the presenter before validation, so a rejected attempt still leaves
     * them there. The limits come from the range labels that onCallback writes, with the sign
     * prefix stripped.
     */
    private fun submitUpdate() {
        presenter.tpParam = getBinding().panel.etTakeProfit.text.toString()
        presenter.slParam = getBinding().panel.etStopLoss.text.toString()
        val tpVal = getBinding().panel.tvTakeProfitRange.text.toString()
            .replace(">=", "")
            .replace("<=", "")
        val slVal = getBinding().panel.tvStopLossRange.text.toString()
            .replace(">=", "")
            .replace("<=", "")
        // direction is 1 only when cmd is "1". A ticked take profit is rejected when compare(tp,
        // limit) equals direction, and a ticked stop loss when the comparison equals -direction.
        // For example, with cmd "1", a take profit of 1.23500 against a limit of 1.23480 compares
        // 1 and is rejected. Equal values pass both checks.
        val direction = if ("1" == presenter.orderBean?.cmd) 1 else -1

        if (getBinding().panel.cbTakeProfit.isChecked && direction == NumberUtil.compare(presenter.tpParam, tpVal)) {
            ToastUtils.show(getString(R.string.error_take_profit_range))
            return
        }

        if (getBinding().panel.cbStopLoss.isChecked && -direction == NumberUtil.compare(presenter.slParam, slVal)) {
            ToastUtils.show(getString(R.string.error_stop_loss_range))
            return
        }

        // Reached once both checks pass; an unticked box skips its check.
        presenter.stTradePositionUpdate()
    }

    /**
     * The offset is pointStep times delta; e.g. with digits 2, pointStep "0.01" and delta 100, the
     * offset is 1.00. On a buy, a take profit of "1.50" becomes "2.50" and a stop loss of "1.50"
     * becomes "0.50"; a sell swaps add and subtract. A value that fails the guard leaves the field
     * as it was, but the box stays ticked.
     */
    fun adjustPrice(type: Int, delta: Int) {
        val isBuy = TradeTypeHelper.isBuy(presenter.orderBean?.cmd)
        if (0 == type) {
            if (!getBinding().panel.cbTakeProfit.isChecked) {
                getBinding().panel.cbTakeProfit.isChecked = true
            }

            val current = getBinding().panel.etTakeProfit.text.toString()
            val offset = NumberUtil.multiply(pointStep, delta.toString())
            val newVal = if (isBuy) {
                NumberUtil.add(current, offset)
            } else {
                NumberUtil.sub(current, offset)
            }

            // Only values below 1000000 are applied
            if (-1 == NumberUtil.compare(newVal, "1000000")) {
                getBinding().panel.etTakeProfit.setText(NumberUtil.format(newVal, digits, false))
                getBinding().panel.etTakeProfit.setSelection(getBinding().panel.etTakeProfit.text.toString().length)
            }
        } else {
            if (!getBinding().panel.cbStopLoss.isChecked) {
                getBinding().panel.cbStopLoss.isChecked = true
            }

            val current = getBinding().panel.etStopLoss.text.toString()
            val offset = NumberUtil.multiply(pointStep, delta.toString())
            val newVal = if (isBuy) {
                NumberUtil.sub(current, offset)
            } else {
                NumberUtil.add(current, offset)
            }

            // Only values above 0 and below 1000000 are applied
            if (-1 == NumberUtil.compare(newVal, "1000000") && 1 == NumberUtil.compare(newVal, "0")) {
                getBinding().panel.etStopLoss.setText(NumberUtil.format(newVal, digits, false))
                getBinding().panel.etStopLoss.setSelection(getBinding().panel.etStopLoss.text.toString().length)
            }
        }
    }

    override fun onCallback() {
        // Returns early when no product has the order's symbol, so nothing below runs until one
        // does. The price line then shows "Buy/ask" or "Sell/bid", formatted to the product's
        // digits.
        val product = OrderRepository.getProductList().firstOrNull { TextUtils.equals(it.symbol, presenter.orderBean?.symbol) } ?: return

        val isBuy = TradeTypeHelper.isBuy(presenter.orderBean?.cmd)
        val onlyKLineData = if (isBuy) "Buy" else "Sell"
        val buyPrice = if (isBuy) NumberUtil.format(product.ask, product.digits, false) else NumberUtil.format(product.bid, product.digits, false)
        val onlyKlinePrice = "$onlyKLineData/$buyPrice"

        getBinding().tvCurrentPrice.updateText(onlyKlinePrice)
        getBinding().tvCurrentPrice.updateTextColor(if (1 == product.bidType) getGreenColor() else getRedColor())

        // First run only. If the order already has a take profit or a stop loss above zero, both
        // fields are reloaded from the order, but only for ticked boxes; unticked fields are
        // cleared. Otherwise ticked fields are seeded one stops level away from the current price.
        val isNeedInit = initialized
        if (!isNeedInit) {
            initialized = true
            digits = product.digits

            if (NumberUtil.toDoubleSafe(presenter.orderBean?.takeProfit) > 0.0 ||
                (NumberUtil.toDoubleSafe(presenter.orderBean?.stopLoss) > 0.0)
            ) {
                getBinding().panel.etTakeProfit.setText(if (getBinding().panel.cbTakeProfit.isChecked && null != presenter.orderBean) presenter.orderBean?.takeProfit else null)
                getBinding().panel.etStopLoss.setText(if (getBinding().panel.cbStopLoss.isChecked && null != presenter.orderBean) presenter.orderBean?.stopLoss else null)
            } else {
                // Stops level in points converted to a price distance
                val stopsLevel = NumberUtil.div(product.stopLevel, 10.0.pow(product.digits).toString(), product.digits + 1)
                // Example: a buy with bid 1.23450, stopLevel 30 and digits 5 gives a stopsLevel of
                // 0.000300, so the take profit is 1.23480 and the stop loss 1.23420. A sell starts
                // from the ask with the signs swapped.
                if (isBuy) {
                    val tpValue = NumberUtil.add(product.bid.toString(), stopsLevel)
                    getBinding().panel.etTakeProfit.setText(if (getBinding().panel.cbTakeProfit.isChecked) NumberUtil.format(tpValue, product.digits, false) else null)
                    val slValue = NumberUtil.sub(product.bid.toString(), stopsLevel)
                    getBinding().panel.etStopLoss.setText(if (getBinding().panel.cbStopLoss.isChecked) NumberUtil.format(slValue, product.digits, false) else null)
                } else {
                    val tpValue = NumberUtil.sub(product.ask.toString(), stopsLevel)
                    getBinding().panel.etTakeProfit.setText(if (getBinding().panel.cbTakeProfit.isChecked) NumberUtil.format(tpValue, product.digits, false) else null)
                    val slValue = NumberUtil.add(product.ask.toString(), stopsLevel)
                    getBinding().panel.etStopLoss.setText(if (getBinding().panel.cbStopLoss.isChecked) NumberUtil.format(slValue, product.digits, false) else null)
                }
            }
        }

        // Stops level in points converted to a price distance
        val stopsLevel = NumberUtil.div(product.stopLevel, 10.0.pow(product.digits).toString(), product.digits + 1)
        // The range labels are rebuilt on every callback from the latest bid or ask. submitUpdate
        // and the blank-field fill in update*Input therefore read the limits of the most recent
        // quote.
        if (isBuy) {
            val tpLimit = NumberUtil.add(product.bid.toString(), stopsLevel)
            getBinding().panel.tvTakeProfitRange.text = ">=" + NumberUtil.format(tpLimit, product.digits, false)
            val slLimit = NumberUtil.sub(product.bid.toString(), stopsLevel)
            getBinding().panel.tvStopLossRange.text = "<=" + NumberUtil.format(slLimit, product.digits, false)
        } else {
            val tpLimit = NumberUtil.sub(product.ask.toString(), stopsLevel)
            getBinding().panel.tvTakeProfitRange.text = "<=" + NumberUtil.format(tpLimit, product.digits, false)
            val slLimit = NumberUtil.add(product.ask.toString(), stopsLevel)
            getBinding().panel.tvStopLossRange.text = ">=" + NumberUtil.format(slLimit, product.digits, false)
        }
        // Set once, from the digits copied during the first run. For example, digits 5 gives 1 /
        // 100000.0, whose Kotlin string form is "1.0E-5".
        if ("0.0" == pointStep) {
            pointStep = (1 / 10.0.pow(digits)).toString()
        }

        // priceView receives the bid and ask rounded to the product's digits.
        getBinding().priceView.setDigits(product.digits)
        getBinding().priceView.updatePrice(NumberUtil.toFloatSafe(NumberUtil.format(product.bid, product.digits, false)), NumberUtil.toFloatSafe(NumberUtil.format(product.ask, product.digits, false)))
        // The estimate text is set only here. It is computed from the field text, open price,
        // volume and cmd, so after an edit it changes on the next callback, not while typing. An
        // unticked box shows a placeholder.
        getBinding().panel.tvTakeProfitEstimate.text = if (getBinding().panel.cbTakeProfit.isChecked) {
            getString(R.string.estimation) + ": " + NumberUtil.formatAmount(OrderRepository.calculateProfit(product, presenter.orderBean?.openPrice ?: "", presenter.orderBean?.volume ?: "0.00", presenter.orderBean?.cmd ?: "", getBinding().panel.etTakeProfit.text.toString()).toString()) + " " + UserSession.getCurrencyType()
        } else {
            getString(R.string.estimation) + "\uFF1A" + " - - - -"
        }

        getBinding().panel.tvStopLossEstimate.text = if (getBinding().panel.cbStopLoss.isChecked) {
            getString(R.string.estimation) + ": " + NumberUtil.formatAmount(OrderRepository.calculateProfit(product, presenter.orderBean?.openPrice ?: "", presenter.orderBean?.volume ?: "0.00", presenter.orderBean?.cmd ?: "", getBinding().panel.etStopLoss.text.toString()).toString()) + " " + UserSession.getCurrencyType()
        } else {
            getString(R.string.estimation) + "\uFF1A" + " - - - -"
        }
    }
}
