/*
 * Edits a pending order on an Android screen. The order arrives as a ShareOrderData in the intent,
 * and the user can change its entry price and its optional take-profit and stop-loss levels. Each
 * onCallback reads the live quote and the account figures from SettingsUtil and redraws the
 * allowed ranges, margin, margin level and estimates. It also refreshes priceDigits and pointStep,
 * which the text watchers, step arrows and point buttons all use. The range labels that onCallback
 * writes are read back by updateTakeProfitField and updateStopLossField to fill empty fields, and
 * by submitModification to check input before the presenter sends the update. onDestroy undoes the
 * event-bus registration made in initViews and the watchers added in bindListeners.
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
import cn.com.torrovo.common.view.popup.InfoBottomListXPopup
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.trade.activity.PendingDetailsActivity
import cn.com.torrovo.trade.model.StModifyOrderModel
import cn.com.torrovo.trade.presenter.StModifyOrderPresenter

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import unnamed.ApiConfig
import unnamed.ArrayUtils
import unnamed.ContextColorUtils
import unnamed.EventBusHelper
import unnamed.AccountCallback as EventListener
import unnamed.ModifyOrderBinding
import unnamed.NumberUtil
import unnamed.TradeTypeHelper
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.SettingsUtil
import unnamed.SimpleTextWatcher
import unnamed.StModifyOrderView
import unnamed.StringUtil
import unnamed.TextExt
import unnamed.StringUtils
import unnamed.ToastUtil
import unnamed.UserSession
import unnamed.ActivityStack
import unnamed.ViewUtils2 as ViewUtil

import unnamed.ToastUtils
/**
 * The activity is generic over its presenter and model, and several methods are open, so
 * subclasses can reuse the screen. It is itself the click listener for every view given
 * setOnClickListener(this), so all those clicks meet in onClick. SetTextI18n is suppressed because
 * most labels are built by string concatenation.
 */
@SuppressLint("SetTextI18n")
open class StModifyOrderActivityMain<P : StModifyOrderPresenter, M : StModifyOrderModel> :
    BaseFrameActivity<P, M>(), StModifyOrderView, EventListener {

    // ==================================== 变量区域 =======================================

    private var priceDigits = 0//报价精度
    /**
     * The three watchers are kept in fields so that onDestroy can detach the same instances from
     * their EditTexts.
     */
    private var takeProfitWatcher: TextWatcher? = null
    private var stopLossWatcher: TextWatcher? = null
    private var atPriceWatcher: TextWatcher? = null
    /**
     * While this is false, each onCallback overwrites priceDigits and pointStep from the symbol's
     * digits.
     */
    private var stepLocked = false
    /**
     * The binding is inflated on first access. onCreate hands its root to setContentView, so every
     * later binding access works on the views actually shown.
     */
    val binding by lazy { inflateBinding() }
    /**
     * Until the first onCallback sets this from the symbol's digits, the step arrows and point
     * buttons add or subtract zero.
     */
    private var pointStep = "0.0"//点位最小变化值
    /**
     * The colours are lazy because ContextCompat.getColor needs the activity's context, which is
     * only usable once the activity is attached. The first read after that resolves and caches the
     * value.
     */
    private val greenColor by lazy { loadGreenColor() }//绿色
    private val redColor by lazy { loadRedColor() }//红色

    private fun loadGreenColor() = ContextCompat.getColor(context, R.color.c00c79c)
    private fun loadRedColor() = ContextCompat.getColor(context, R.color.cf44040)

    // ====================================================================================

        // ====================================== 按钮响应区域 =======================================

    private fun onPullRefresh(refreshLayout: RefreshLayout) {
        // Pull to refresh reloads nothing itself. It only ends the refresh animation 100 ms later,
        // and fresh numbers come from the next onCallback.
        binding.refreshLayout.finishRefresh(100)
    }

    /**
     * The field is refilled or cleared before the click is reported to analytics.
     */
    private fun onStopLossToggled(button: CompoundButton, isChecked: Boolean) {
        updateStopLossField(isChecked)
        SensorsDataAutoTrackHelper.trackViewOnClick(button)
    }

    private fun onTakeProfitToggled(button: CompoundButton, isChecked: Boolean) {
        updateTakeProfitField(isChecked)
        SensorsDataAutoTrackHelper.trackViewOnClick(button)
    }

    // ====================================================================================

    // ====================================== 渲染方法区域 =======================================

    private fun inflateBinding() = ModifyOrderBinding.inflate(layoutInflater)

    /**
     * The page URL is built from the ApiConfig base URL and path plus a fixed suffix. HtmlActivity
     * receives it together with the title and a tradeType of 3.
     */
    private fun openMarginFormulas() {
        val bundle = Bundle().apply {
            putString("title", getString(R.string.margin_formulas))
            putString("url", "${ApiConfig.getBaseUrl()}${ApiConfig.getUrlPath()}/socialTrading/marginCalculation")
            putInt("tradeType", 3)
        }
        openActivity(HtmlActivity::class.java, bundle)
    }

    /**
     * This finishes any PendingDetailsActivity held in ActivityStack and then this activity, so
     * both screens close together.
     */
    private fun returnToPendingDetails() {
        ActivityStack.getInstance().finishActivity(PendingDetailsActivity::class.java)
        this@StModifyOrderActivityMain.finish()
    }

    /**
     * If the order's symbol is missing from SettingsUtil's product list, the method returns before
     * touching any view. Otherwise it redraws every quote-dependent label from the current symbol
     * and account data.
     */
    override fun onCallback() {
        val symbolData =
            SettingsUtil.getProductList().firstOrNull { it.symbol == presenter.orderData?.symbol } ?: return
        // buySide decides throughout the method whether ask (buy) or bid (sell) is used and which
        // way the ranges point.
        val buySide = TradeTypeHelper.isBuy(presenter.orderData?.cmd)
        ViewUtil.setText(
            binding.tvCurrentPrice,
            "${if (buySide) "Buy" else "Sell"}/${
                NumberUtil.format(
                    if (buySide) symbolData.ask.toString() else symbolData.bid.toString(),
                    symbolData.digits,
                    false
                )
            }"
        )
        // This is a provisional text holding the raw quote. Both branches below replace it with
        // the value shifted by stopsLevel.
        binding.layoutAtPrice.tvPendingPrice.setText("${presenter.pendingTypeStr}=${if (buySide) symbolData.ask else symbolData.bid}")
        binding.tvFreeMargin.setText("${
            NumberUtil.formatAmount(
                SettingsUtil.getAccountData().freeMargin
            )
        } ${UserSession.getCurrencyType()}")

        // stopLevel is in points, so it is divided by 10^digits at digits+1 decimals to get a
        // price distance. For example, stopLevel 30 with 5 digits gives 0.0003.
        val stopsLevel = NumberUtil.div(
            symbolData.stopLevel, Math.pow(10.0, symbolData.digits.toDouble()).toString(), symbolData.digits + 1
        )
        // The take-profit and stop-loss ranges are measured from the entry price the user typed,
        // not from the live quote.
        val atPrice = StringUtil.trim(binding.layoutAtPrice.etAtPrice.getText().toString()).toString()
        // For a buy at 1.2000 with stopsLevel 0.0003, take profit must be >= 1.2003 and stop loss
        // <= 1.1997. The ">=" and "<=" prefixes are later stripped by the field updaters and
        // submitModification.
        if (buySide) {
            val stopLossPrice =
                NumberUtil.format(NumberUtil.sub(atPrice, stopsLevel), symbolData.digits, false)
            val takeProfitPrice =
                NumberUtil.format(NumberUtil.add(atPrice, stopsLevel), symbolData.digits, false)
            // For a buy, cmd "4" puts the pending limit at ask + stopsLevel and every other cmd at
            // ask − stopsLevel. submitModification checks the entry price against this label.
            val distancePrice = NumberUtil.format(
                if (presenter.orderData?.cmd == "4") {
                    NumberUtil.add(symbolData.ask.toString(), stopsLevel)
                } else {
                    NumberUtil.sub(symbolData.ask.toString(), stopsLevel)
                },
                symbolData.digits,
                false
            )
            binding.layoutAtPrice.tvPendingPrice.setText("${presenter.pendingTypeStr}=$distancePrice")
            binding.layoutTakeStop.tvTakeProfitRange.setText(">=$takeProfitPrice")
            binding.layoutTakeStop.tvStopLossRange.setText("<=$stopLossPrice")
            // The quote text is green when askType is 1 and red otherwise.
            ViewUtil.setTextColor(
                binding.tvCurrentPrice,
                if (symbolData.askType == 1) greenColor else redColor
            )
        } else {
            // A sell mirrors the buy case: take profit must be <= atPrice − stopsLevel and stop
            // loss >= atPrice + stopsLevel.
            val stopLossPrice =
                NumberUtil.format(NumberUtil.add(atPrice, stopsLevel), symbolData.digits, false)
            val takeProfitPrice =
                NumberUtil.format(NumberUtil.sub(atPrice, stopsLevel), symbolData.digits, false)
            // For a sell, cmd "5" puts the limit at bid − stopsLevel and every other cmd at bid +
            // stopsLevel.
            val distancePrice = NumberUtil.format(
                if (presenter.orderData?.cmd == "5") {
                    NumberUtil.sub(symbolData.bid.toString(), stopsLevel)
                } else {
                    NumberUtil.add(symbolData.bid.toString(), stopsLevel)
                },
                symbolData.digits,
                false
            )
            binding.layoutAtPrice.tvPendingPrice.setText("${presenter.pendingTypeStr}=$distancePrice")
            binding.layoutTakeStop.tvTakeProfitRange.setText("<=$takeProfitPrice")
            binding.layoutTakeStop.tvStopLossRange.setText(">=$stopLossPrice")
            ViewUtil.setTextColor(
                binding.tvCurrentPrice,
                if (symbolData.bidType == 1) greenColor else redColor
            )
        }

        // pointStep is one unit of the last quoted decimal. For example, 3 digits give 1 / 10^3 =
        // "0.001", so one arrow tap moves a price by 0.001.
        if (!stepLocked) {
            priceDigits = symbolData.digits
            pointStep = (1 / (Math.pow(10.0, priceDigits.toDouble()))).toString()
        }
        // The price view gets both bid and ask, each formatted to the symbol's digits before
        // conversion to Float.
        binding.priceView.setDigits(symbolData.digits)
        binding.priceView.setPrices(
            NumberUtil.toFloatSafe(
                NumberUtil.format(symbolData.bid, symbolData.digits, false)
            ), NumberUtil.toFloatSafe(
                NumberUtil.format(symbolData.ask, symbolData.digits, false)
            )
        )

        // The required margin is computed for the displayed volume, using the ask for buys and the
        // bid for sells.
        val requiredMargin = TradeTypeHelper.calculateMargin(
            symbolData, binding.tvVolume.getText().toString(), if (buySide) "ask" else "bid"
        )
        binding.tvRequiredMargin.setText("${NumberUtil.formatByCurrency(requiredMargin)} ${UserSession.getCurrencyType()}")
        // The margin level is (equity + floating profit) × 100 / (used margin + required margin),
        // rounded to 2 places. For example, equity 1000, floating +50, margin 200 and required 50
        // give 1050 × 100 / 250 = 420.00%.
        val profitAndLoss = NumberUtil.add(
            SettingsUtil.getAccountData().equity.toString(), SettingsUtil.calculateFloatingProfit(
                symbolData,
                (if (buySide) symbolData.ask else symbolData.bid).toString(),
                binding.tvVolume.getText().toString(),
                StringUtils.toIntSafe(presenter.orderData?.cmd)
            ).toString()
        )
        val freeMargin =
            NumberUtil.add(SettingsUtil.getAccountData().margin.toString(), requiredMargin)
        val marginLevelCal =
            NumberUtil.div(NumberUtil.multiply(profitAndLoss, "100"), freeMargin, 2)
        binding.tvMarginLevel.setText("$marginLevelCal%")

        // The estimate is computed only while the box is checked. It uses the entry price, volume,
        // cmd and the typed take-profit level; an unchecked box shows a dash placeholder instead.
        binding.layoutTakeStop.tvTakeProfitEstimate.setText(
            if (binding.layoutTakeStop.cbTakeProfit.isChecked) {
                "${getString(R.string.estimation)}: ${
                    NumberUtil.formatByCurrency(
                        SettingsUtil.estimateProfit(
                            symbolData,
                            binding.layoutAtPrice.etAtPrice.getText().toString(),
                            binding.tvVolume.getText().toString(),
                            StringUtils.toIntSafe(presenter.orderData?.cmd),
                            binding.layoutTakeStop.etTakeProfit.getText().toString()
                        ).toString()
                    )
                } ${UserSession.getCurrencyType()}"
            } else "${getString(R.string.estimation)}： - - - -"
        )
        // The stop-loss estimate follows the same rule, using the typed stop-loss level instead.
        binding.layoutTakeStop.tvStopLossEstimate.setText(
            if (binding.layoutTakeStop.cbStopLoss.isChecked) {
                "${getString(R.string.estimation)}: ${
                    NumberUtil.formatByCurrency(
                        SettingsUtil.estimateProfit(
                            symbolData,
                            binding.layoutAtPrice.etAtPrice.getText().toString(),
                            binding.tvVolume.getText().toString(),
                            StringUtils.toIntSafe(presenter.orderData?.cmd),
                            binding.layoutTakeStop.etStopLoss.getText().toString()
                        ).toString()
                    )
                } ${UserSession.getCurrencyType()}"
            } else "${getString(R.string.estimation)}： - - - -"
        )
    }

    // ====================================================================================

    // ===================================== 数据加载区域 ========================================

    override fun bindListeners() {
        // The arrow buttons, the margin title and tvNext all go to onClick through this activity
        // as listener. The point buttons are wired later in updateTakeStopButtons and
        // updateAtPriceButtons.
        super.bindListeners()
        binding.refreshLayout.setOnRefreshListener { onPullRefresh(it) }
        binding.layoutTakeStop.ivTakeProfitCountUp.setOnClickListener(this)

        binding.layoutTakeStop.ivTakeProfitCountDown.setOnClickListener(this)
        binding.layoutTakeStop.ivStopLossCountUp.setOnClickListener(this)
        binding.layoutTakeStop.ivStopLossCountDown.setOnClickListener(this)

        binding.layoutAtPrice.ivAtPriceDown.setOnClickListener(this)
        binding.layoutAtPrice.ivAtPriceUp.setOnClickListener(this)

        binding.tvRequiredMarginTitle.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)

        // cbStopLoss is routed to onStopLossToggled, which calls updateStopLossField, so each
        // box refills or clears its own field.
        binding.layoutTakeStop.cbStopLoss.setOnCheckedChangeListener { button, isChecked ->
            onStopLossToggled(button, isChecked)
        }
        // The take-profit box gets the same treatment through onTakeProfitToggled and
        // updateTakeProfitField.
        binding.layoutTakeStop.cbTakeProfit.setOnCheckedChangeListener { button, isChecked ->
            onTakeProfitToggled(button, isChecked)
        }

        // 小数位不超过报价精度，整数部分不超过9位
        takeProfitWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // textValue is read before any trimming, so each branch judges the text as typed.
                val textValue = s.toString()
                when {
                    StringUtil.contains(textValue, ".") -> {
                        val dotIndex = StringUtil.indexOf(textValue, ".")
                        // Only one character is removed per pass: the first one past the allowed
                        // decimals. For example, with priceDigits 2, "1.234" has dotIndex 1 and
                        // three decimals, so delete(4, 5) leaves "1.23".
                        if (textValue.length - dotIndex - 1 > priceDigits) {
                            s.delete(
                                priceDigits + dotIndex + 1, dotIndex + 1 + 1 + priceDigits
                            )
                        }
                        // When the integer part has more than 9 digits, the digit just before the
                        // dot is removed.
                        if (dotIndex > 9) {
                            s.delete(dotIndex - 1, dotIndex)
                        }
                    }
                    // Without a dot, text longer than 9 characters loses its last character.
                    textValue.length > 9 -> s.delete(textValue.length - 1, textValue.length)
                }
                // Typing into the field checks its box when it is off. That fires
                // onTakeProfitToggled, which keeps the non-empty text as it is.
                if (!binding.layoutTakeStop.cbTakeProfit.isChecked && textValue.isNotEmpty()) {
                    binding.layoutTakeStop.cbTakeProfit.isChecked = true
                }
            }
        }
        binding.layoutTakeStop.etTakeProfit.addTextChangedListener(takeProfitWatcher)

        // The stop-loss watcher applies the same decimal and integer limits and the same
        // auto-check, here on cbStopLoss.
        stopLossWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val textValue = s.toString()
                when {
                    StringUtil.contains(textValue, ".") -> {
                        val dotIndex = StringUtil.indexOf(textValue, ".")
                        if (textValue.length - dotIndex - 1 > priceDigits) {
                            s.delete(
                                priceDigits + dotIndex + 1, dotIndex + 1 + 1 + priceDigits
                            )
                        }
                        if (dotIndex > 9) {
                            s.delete(dotIndex - 1, dotIndex)
                        }
                    }
                    textValue.length > 9 -> s.delete(textValue.length - 1, textValue.length)
                }
                if (!binding.layoutTakeStop.cbStopLoss.isChecked && textValue.isNotEmpty()) {
                    binding.layoutTakeStop.cbStopLoss.isChecked = true
                }
            }
        }
        binding.layoutTakeStop.etStopLoss.addTextChangedListener(stopLossWatcher)

        // The entry-price watcher applies the same digit limits but has no checkbox to turn on.
        atPriceWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val textValue = s.toString()
                when {
                    StringUtil.contains(textValue, ".") -> {
                        val dotIndex = StringUtil.indexOf(textValue, ".")
                        if (textValue.length - dotIndex - 1 > priceDigits) {
                            s.delete(
                                priceDigits + dotIndex + 1, dotIndex + 1 + 1 + priceDigits
                            )
                        }
                        if (dotIndex > 9) {
                            s.delete(dotIndex - 1, dotIndex)
                        }
                    }
                    textValue.length > 9 -> s.delete(textValue.length - 1, textValue.length)
                }
            }
        }
        binding.layoutAtPrice.etAtPrice.addTextChangedListener(atPriceWatcher)
    }

    /**
     * The order is read only when the intent extras carry "param_order_data". Otherwise
     * presenter.orderData is left untouched.
     */
    override fun initParam() {
        super.initParam()
        val currentIntent = intent
        val shouldReadOrder =
            currentIntent?.extras?.containsKey("param_order_data") == true
        if (shouldReadOrder) {
            val orderData = (currentIntent?.extras?.getSerializable(
                "param_order_data"
            ) as ShareOrderData?)
            presenter.orderData = orderData
        }
    }

    /**
     * Without order data the labels fall back as coded: volume shows "0.00", the symbol and entry
     * fields get null, and the order-type label shows "Stop".
     */
    override fun initViews() {
        super.initViews()
        binding.refreshLayout.setEnableLoadMore(false)
        val orderData = presenter.orderData
        binding.tvSymbol.setText(orderData?.symbol)
        binding.tvOrderNumber.setText("#${orderData?.order}")
        binding.tvVolume.setText(orderData?.volume ?: "0.00")
        binding.layoutAtPrice.etAtPrice.setText(orderData?.openPrice)
        // This runs before the field setup below and before the event-bus registration, which
        // precedes any onCallback triggered by that registration.
        presenter.setPendingTypeStr()
        // Only a take-profit value that parses above zero checks the box and fills the field.
        val hasTakeProfit = NumberUtil.toDoubleSafe(orderData?.takeProfit) > 0.0
        binding.layoutTakeStop.cbTakeProfit.isChecked = hasTakeProfit
        if (hasTakeProfit) {
            binding.layoutTakeStop.etTakeProfit.setText(orderData?.takeProfit)
        }
        // The update is called directly because setting isChecked to the value the box already
        // holds fires no change listener. This way the field is cleared or kept either way.
        updateTakeProfitField(hasTakeProfit)
        val hasStopLoss = NumberUtil.toDoubleSafe(orderData?.stopLoss) > 0.0
        binding.layoutTakeStop.cbStopLoss.isChecked = hasStopLoss
        if (hasStopLoss) {
            binding.layoutTakeStop.etStopLoss.setText(orderData?.stopLoss)
        }
        updateStopLossField(hasStopLoss)
        updateTakeStopButtons()
        updateAtPriceButtons()
        // Registration comes only after the fields are filled. onDestroy undoes it.
        EventBusHelper.getInstance().register(this)
        // cmd "2" or "3" is labelled "Limit", and any other or missing cmd "Stop".
        binding.tvOrderType.setText(
            if ((orderData?.cmd
                    ?: "") == "2" || (orderData?.cmd ?: "") == "3"
            ) "Limit" else "Stop"
        )
    }

    /**
     * The dialog lists the content as a single item. Its callback closes both this screen and the
     * pending-details screen.
     */
    override fun showSuccessDialog(
        title: String,
        content: String
    ) {
        BottomListDialog.show(
            this@StModifyOrderActivityMain,
            title,
            arrayOf(content)
        ) {
            returnToPendingDetails()
        }
    }

    /**
     * cmd "2" or "5" moves the entry price down by delta × pointStep, and every other cmd moves it
     * up. For example, with pointStep 0.001 and delta 100, cmd "2" turns 1.250 into 1.150.
     */
    open fun adjustAtPrice(delta: Int) {
        val currentPrice = binding.layoutAtPrice.etAtPrice.getText().toString()
        val orderCmd = presenter.orderData?.cmd

        val result = if (orderCmd == "2" || orderCmd == "5") {
            NumberUtil.sub(currentPrice, NumberUtil.multiply(pointStep, delta.toString()))
        } else {
            NumberUtil.add(currentPrice, NumberUtil.multiply(pointStep, delta.toString()))
        }
        // A result below zero is clamped to "0.0".
        val adjustedValue = result.let { if (NumberUtil.compare(it, "0") == -1) "0.0" else it }
        // Results of 1,000,000 or more are dropped and the field keeps its value. The written
        // value is formatted to priceDigits.
        if (NumberUtil.compare(adjustedValue, "1000000") == -1) {
            binding.layoutAtPrice.etAtPrice.setText(NumberUtil.format(adjustedValue, priceDigits, false))
        }
    }

    open fun updateAtPriceButtons() {
        val atPriceBinding = binding.layoutAtPrice
        atPriceBinding.tvAtPriceStart.setOnClickListener(this)
        atPriceBinding.tvAtPriceCenter.setOnClickListener(this)
        atPriceBinding.tvAtPriceEnd.setOnClickListener(this)

        val orderCmd = presenter.orderData?.cmd
        // The button labels show the same sign that adjustAtPrice applies for this cmd.
        if (orderCmd == "2" || orderCmd == "5") {
            atPriceBinding.tvAtPriceStart.setText("-10\n${getString(R.string.points)}")
            atPriceBinding.tvAtPriceCenter.setText("-100\n${getString(R.string.points)}")
            atPriceBinding.tvAtPriceEnd.setText("-500\n${getString(R.string.points)}")
        } else {
            atPriceBinding.tvAtPriceStart.setText("+10\n${getString(R.string.points)}")
            atPriceBinding.tvAtPriceCenter.setText("+100\n${getString(R.string.points)}")
            atPriceBinding.tvAtPriceEnd.setText("+500\n${getString(R.string.points)}")
        }
    }

    /**
     * All registered buttons arrive here. A branch that returns early reports to analytics itself,
     * because it skips the single report at the end.
     */
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.tvNext -> submitModification()
            R.id.ivTakeProfitCountUp -> {
                // The box is checked before the field is read. Checking an unchecked box fills its
                // cleared field from the range label, so the step starts from the range bound
                // rather than from empty text.
                if (!binding.layoutTakeStop.cbTakeProfit.isChecked) binding.layoutTakeStop.cbTakeProfit.isChecked = true
                val adjusted = NumberUtil.add(binding.layoutTakeStop.etTakeProfit.getText().toString(), pointStep)
                binding.layoutTakeStop.etTakeProfit.setText(NumberUtil.format(adjusted, priceDigits, false))
                // setSelection puts the cursor at the end of the reformatted text.
                binding.layoutTakeStop.etTakeProfit.setSelection(binding.layoutTakeStop.etTakeProfit.getText().toString().length)
            }
            R.id.ivTakeProfitCountDown -> {
                if (!binding.layoutTakeStop.cbTakeProfit.isChecked) binding.layoutTakeStop.cbTakeProfit.isChecked = true
                val current = binding.layoutTakeStop.etTakeProfit.getText().toString()
                // Stepping down is refused unless the current value compares above zero. This
                // covers zero and also any text that NumberUtil.compare does not rank above zero.
                if (NumberUtil.compare(current, "0") != 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                val adjusted = NumberUtil.sub(current, pointStep)
                binding.layoutTakeStop.etTakeProfit.setText(NumberUtil.format(adjusted, priceDigits, false))
                binding.layoutTakeStop.etTakeProfit.setSelection(binding.layoutTakeStop.etTakeProfit.getText().toString().length)
            }
            R.id.ivStopLossCountUp -> {
                if (!binding.layoutTakeStop.cbStopLoss.isChecked) binding.layoutTakeStop.cbStopLoss.isChecked = true
                val adjusted = NumberUtil.add(binding.layoutTakeStop.etStopLoss.getText().toString(), pointStep)
                binding.layoutTakeStop.etStopLoss.setText(NumberUtil.format(adjusted, priceDigits, false))
                binding.layoutTakeStop.etStopLoss.setSelection(binding.layoutTakeStop.etStopLoss.getText().toString().length)
            }
            R.id.ivStopLossCountDown -> {
                if (!binding.layoutTakeStop.cbStopLoss.isChecked) binding.layoutTakeStop.cbStopLoss.isChecked = true
                val current = binding.layoutTakeStop.etStopLoss.getText().toString()
                if (NumberUtil.compare(current, "0") != 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                val adjusted = NumberUtil.sub(current, pointStep)
                binding.layoutTakeStop.etStopLoss.setText(NumberUtil.format(adjusted, priceDigits, false))
                binding.layoutTakeStop.etStopLoss.setSelection(binding.layoutTakeStop.etStopLoss.getText().toString().length)
            }
            // Stepping the entry price up has no upper check, and the cursor is not moved.
            R.id.ivAtPriceUp -> {
                val adjusted =
                    NumberUtil.add(binding.layoutAtPrice.etAtPrice.getText().toString(), pointStep)
                binding.layoutAtPrice.etAtPrice.setText(NumberUtil.format(adjusted, priceDigits, false))
            }
            R.id.ivAtPriceDown -> {
                val current = binding.layoutAtPrice.etAtPrice.getText().toString()
                if (NumberUtil.compare(current, "0") != 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                val adjusted = NumberUtil.sub(current, pointStep)
                binding.layoutAtPrice.etAtPrice.setText(NumberUtil.format(adjusted, priceDigits, false))
            }
            // Target 0 is take profit and target 1 is stop loss. The second value is the number of
            // points to move.
            R.id.tvTakeProfitStart -> adjustLevelByPoints(0, 10)
            R.id.tvTakeProfitCenter -> adjustLevelByPoints(0, 100)
            R.id.tvTakeProfitEnd -> adjustLevelByPoints(0, 500)
            R.id.tvStopLossStart -> adjustLevelByPoints(1, 10)
            R.id.tvStopLossCenter -> adjustLevelByPoints(1, 100)
            R.id.tvStopLossEnd -> adjustLevelByPoints(1, 500)
            R.id.tvAtPriceStart -> adjustAtPrice(10)
            R.id.tvAtPriceCenter -> adjustAtPrice(100)
            R.id.tvAtPriceEnd -> adjustAtPrice(500)
            // The margin hint popup shows a single explanatory line. Its link opens the formulas
            // page through openMarginFormulas.
            R.id.tvRequiredMarginTitle -> {
                XPopup.Builder(this@StModifyOrderActivityMain)
                    .navigationBarColor(ContextColorUtils.getAttrColor(this@StModifyOrderActivityMain, R.attr.popUpNavBarColor))
                    .asCustom(
                        InfoBottomListXPopup(
                            this@StModifyOrderActivityMain,
                            getString(R.string.margin),
                            ArrayUtils.toList(
                                arrayOf(
                                    HintLocalData(
                                        getString(R.string.a_portion_of_open_position)
                                    )
                                )
                            ),
                            getString(R.string.formulas_and_examples)
                        ).linkClick {
                            openMarginFormulas()
                        }
                    )
                    .show()
            }
        }
        // Every branch that does not return early reaches this single analytics report.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // ====================================================================================

    // ===================================== 生命周期区域 ========================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the first access to binding, so the view hierarchy is inflated here.
        setContentView(binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()

        // This undoes the registration made in initViews. The watchers are detached only if
        // bindListeners created them.
        EventBusHelper.getInstance().unregister(this)
        takeProfitWatcher?.let {
            binding.layoutTakeStop.etTakeProfit.removeTextChangedListener(it)
        }
        stopLossWatcher?.let {
            binding.layoutTakeStop.etStopLoss.removeTextChangedListener(it)
        }
        atPriceWatcher?.let {
            binding.layoutAtPrice.etAtPrice.removeTextChangedListener(it)
        }
    }

    // ====================================================================================

    // ====================================== 辅助方法区域 =======================================

    open fun updateTakeStopButtons() {
        binding.layoutTakeStop.tvTakeProfitStart.setOnClickListener(this)
        binding.layoutTakeStop.tvTakeProfitCenter.setOnClickListener(this)
        binding.layoutTakeStop.tvTakeProfitEnd.setOnClickListener(this)
        binding.layoutTakeStop.tvStopLossStart.setOnClickListener(this)
        binding.layoutTakeStop.tvStopLossCenter.setOnClickListener(this)
        binding.layoutTakeStop.tvStopLossEnd.setOnClickListener(this)

        // Buys show take profit as upward and stop loss as downward moves, and sells show the
        // reverse. The signs match what adjustLevelByPoints applies.
        val buySide = TradeTypeHelper.isBuy(presenter.orderData?.cmd)
        if (buySide) {
            binding.layoutTakeStop.tvTakeProfitStart.setText("+10\n${getString(R.string.points)}")
            binding.layoutTakeStop.tvTakeProfitCenter.setText("+100\n${getString(R.string.points)}")
            binding.layoutTakeStop.tvTakeProfitEnd.setText("+500\n${getString(R.string.points)}")
            binding.layoutTakeStop.tvStopLossStart.setText("-10\n${getString(R.string.points)}")
            binding.layoutTakeStop.tvStopLossCenter.setText("-100\n${getString(R.string.points)}")
            binding.layoutTakeStop.tvStopLossEnd.setText("-500\n${getString(R.string.points)}")
        } else {
            binding.layoutTakeStop.tvTakeProfitStart.setText("-10\n${getString(R.string.points)}")
            binding.layoutTakeStop.tvTakeProfitCenter.setText("-100\n${getString(R.string.points)}")
            binding.layoutTakeStop.tvTakeProfitEnd.setText("-500\n${getString(R.string.points)}")
            binding.layoutTakeStop.tvStopLossStart.setText("+10\n${getString(R.string.points)}")
            binding.layoutTakeStop.tvStopLossCenter.setText("+100\n${getString(R.string.points)}")
            binding.layoutTakeStop.tvStopLossEnd.setText("+500\n${getString(R.string.points)}")
        }
    }

    /**
     * When enabled, an empty field is filled with the stop-loss range label minus its ">=" or "<="
     * prefix, so it starts at the allowed bound. A non-empty field keeps its text. When disabled,
     * the field is cleared, and submitModification then sends an empty stop loss.
     */
    open fun updateStopLossField(enabled: Boolean) {
        binding.layoutTakeStop.etStopLoss.setText(
            if (enabled) {
                if (TextUtils.isEmpty(
                        StringUtil.trim(binding.layoutTakeStop.etStopLoss.getText().toString()).toString()
                    )
                ) {
                    TextExt.replace(
                        TextExt.replace(binding.layoutTakeStop.tvStopLossRange.getText().toString(), ">=", ""),
                        "<=", ""
                    )
                } else {
                    binding.layoutTakeStop.etStopLoss.getText().toString()
                }
            } else null
        )
        binding.layoutTakeStop.etStopLoss.setSelection(binding.layoutTakeStop.etStopLoss.getText().toString().length)
    }

    /**
     * This mirrors updateStopLossField, using the take-profit range label as the default.
     */
    open fun updateTakeProfitField(enabled: Boolean) {
        binding.layoutTakeStop.etTakeProfit.setText(
            if (enabled) {
                if (TextUtils.isEmpty(
                        StringUtil.trim(binding.layoutTakeStop.etTakeProfit.getText().toString()).toString()
                    )
                ) {
                    TextExt.replace(
                        TextExt.replace(binding.layoutTakeStop.tvTakeProfitRange.getText().toString(), ">=", ""),
                        "<=", ""
                    )
                } else {
                    binding.layoutTakeStop.etTakeProfit.getText().toString()
                }
            } else null
        )
        binding.layoutTakeStop.etTakeProfit.setSelection(binding.layoutTakeStop.etTakeProfit.getText().toString().length)
    }

    /**
     * Checks run in a fixed order: entry price, then take profit, then stop loss. The first
     * failure shows a toast and returns, and only input that passes all checks reaches
     * presenter.stTradeOrderUpdate.
     */
    fun submitModification() {
        val atPrice = binding.layoutAtPrice.etAtPrice.getText().toString()
        // The pending label reads pendingTypeStr plus "=" and a price. Stripping ">=" or "<="
        // leaves the bare price, provided pendingTypeStr is "<" or ">".
        val pendingPrice =
            TextExt.replace(
                TextExt.replace(binding.layoutAtPrice.tvPendingPrice.getText().toString(), ">=", ""),
                "<=", ""
            )
        // With pendingTypeStr "<", an entry price above the bound is rejected. Otherwise an entry
        // price below it is rejected. An equal price passes in both cases.
        val shouldSellBeat = presenter.pendingTypeStr == "<"
        if (NumberUtil.compare(
                atPrice, pendingPrice
            ) == if (shouldSellBeat) 1 else -1
        ) {
            ToastUtils.show(getString(R.string.error_at_price_range))
            return
        } else {
            val takeProfit = binding.layoutTakeStop.etTakeProfit.getText().toString()
            val stopLoss = binding.layoutTakeStop.etStopLoss.getText().toString()
            // takeProfitMin holds the bare bound read from the stop-loss range label, and
            // stopLossMax the bound read from the take-profit range label. Each one is compared
            // below with the other field.
            val takeProfitMin =
                TextExt.replace(
                    TextExt.replace(binding.layoutTakeStop.tvStopLossRange.getText().toString(), ">=", ""),
                    "<=", ""
                )
            val stopLossMax =
                TextExt.replace(
                    TextExt.replace(binding.layoutTakeStop.tvTakeProfitRange.getText().toString(), ">=", ""),
                    "<=", ""
                )
            val buySide = TradeTypeHelper.isBuy(presenter.orderData?.cmd)
            // For a buy, a take profit comparing below stopLossMax is rejected. For a sell, one
            // comparing above it is rejected.
            val priceCompareResult = if (buySide) -1 else 1
            if (binding.layoutTakeStop.cbTakeProfit.isChecked && NumberUtil.compare(
                    takeProfit, stopLossMax
                ) == priceCompareResult
            ) {
                ToastUtils.show(getString(R.string.error_take_profit_range))
                return
            } else if (binding.layoutTakeStop.cbStopLoss.isChecked && NumberUtil.compare(
                    stopLoss, takeProfitMin
                ) == -priceCompareResult
            ) {
                ToastUtils.show(getString(R.string.error_stop_loss_range))
                return
            } else {
                // Unchecked fields were cleared by their updaters, so their values reach the
                // presenter as empty strings.
                presenter.stTradeOrderUpdate(
                    atPrice, stopLoss, takeProfit, binding.tvVolume.getText().toString()
                )
            }
        }
    }

    /**
     * Target 0 moves take profit, and any other value moves stop loss. Results below zero or of
     * 1,000,000 or more are dropped.
     */
    open fun adjustLevelByPoints(target: Int, delta: Int) {
        // Buys raise take profit and lower stop loss, and sells do the reverse. For example, with
        // pointStep 0.01 and delta 10, a buy's take profit moves from 1.50 to 1.60.
        val buySide = TradeTypeHelper.isBuy(presenter.orderData?.cmd)
        if (target == 0) {
            // Checking the box first fills an empty field from its range label before the step is
            // applied.
            if (!binding.layoutTakeStop.cbTakeProfit.isChecked) binding.layoutTakeStop.cbTakeProfit.isChecked = true
            val current = binding.layoutTakeStop.etTakeProfit.getText().toString()
            val adjusted = if (buySide) {
                NumberUtil.add(
                    current, NumberUtil.multiply(
                        pointStep, delta.toString()
                    )
                )
            } else {
                NumberUtil.sub(
                    current, NumberUtil.multiply(
                        pointStep, delta.toString()
                    )
                )
            }.let { if (NumberUtil.compare(it, "0") != -1 && NumberUtil.compare(it, "1000000") == -1) it else null }
            adjusted?.let {
                // The kept value is formatted to priceDigits, and the cursor moves to its end.
                binding.layoutTakeStop.etTakeProfit.setText(NumberUtil.format(it, priceDigits, false))
                binding.layoutTakeStop.etTakeProfit.setSelection(binding.layoutTakeStop.etTakeProfit.getText().toString().length)
            }
        } else {
            // The stop-loss path mirrors the take-profit path, with the direction reversed for
            // each side.
            if (!binding.layoutTakeStop.cbStopLoss.isChecked) binding.layoutTakeStop.cbStopLoss.isChecked = true
            val current = binding.layoutTakeStop.etStopLoss.getText().toString()
            val adjusted = if (buySide) {
                NumberUtil.sub(
                    current, NumberUtil.multiply(
                        pointStep, delta.toString()
                    )
                )
            } else {
                NumberUtil.add(
                    current, NumberUtil.multiply(
                        pointStep, delta.toString()
                    )
                )
            }.let { if (NumberUtil.compare(it, "0") != -1 && NumberUtil.compare(it, "1000000") == -1) it else null }
            adjusted?.let {
                binding.layoutTakeStop.etStopLoss.setText(NumberUtil.format(it, priceDigits, false))
                binding.layoutTakeStop.etStopLoss.setSelection(binding.layoutTakeStop.etStopLoss.getText().toString().length)
            }
        }
    }

}
