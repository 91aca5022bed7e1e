/*
 * Lets the user edit a pending order's entry price, stop limit price, take profit and stop loss,
 * then submits the change through the presenter. The order comes from the intent and is stored on
 * the presenter. bindOrderData draws it once and registers for events. updateFromProductData then
 * redraws the quote, allowed ranges, margin figures and profit estimates each time it runs. Its
 * first successful run also fixes the price precision and step that the text watchers and step
 * buttons use. Labels, step directions and range checks all branch on the order's cmd code, and
 * cmd 3, 5 and 7 use the bid price and mirrored comparisons.
 */
package cn.com.obmerel.trade.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.dialog.BottomListDialog
import cn.com.obmerel.common.view.popup.InfoBottomListXPopup
import cn.com.obmerel.common.view.popup.bean.HintLocalData
import cn.com.obmerel.data.init.ShareOrderData
import cn.com.obmerel.page.html.HtmlActivity
import cn.com.obmerel.trade.model.ModifyOrderModel
import cn.com.obmerel.trade.presenter.ModifyOrderPresenter
import cn.com.obmerel.ui.common.activity.AccountErrorDialogActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.math.pow
import unnamed.ActivityModifyOrderBinding
import unnamed.ActivityStack
import unnamed.AlertDialogBuilder
import unnamed.AppDataManager
import unnamed.DirectionUtil
import unnamed.EventBusHolder
import unnamed.H5UrlConfig
import unnamed.ModifyOrderView
import unnamed.PopupAnimatorProvider
import unnamed.PopupBuilder
import unnamed.QuoteUpdateListener
import unnamed.TextWatcherAdapter
import unnamed.ThemeManager
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.addBigDecimal
import unnamed.cmdToOpType
import unnamed.compareBigDecimal
import unnamed.divideBigDecimal
import unnamed.formatNumber
import unnamed.formatNumberString
import unnamed.formatPrice
import unnamed.multiplyBigDecimal
import unnamed.roundPriceString
import unnamed.subBigDecimal
import unnamed.toDoubleCatching
import unnamed.toFloatCatching
import unnamed.toPriceString
import unnamed.updateText
import unnamed.updateTextColor

/**
 * SetTextI18n is suppressed because many labels are built by string concatenation, such as the "#"
 * order number, the range texts and the points button texts.
 */
@SuppressLint("SetTextI18n")
class ModifyOrderActivity : BaseFrameActivity<ModifyOrderPresenter, ModifyOrderModel>(), ModifyOrderView,
    QuoteUpdateListener {

    /**
     * Inflated on first access; onCreate touches it first by passing its root to setContentView,
     * so every later access reuses that same view tree.
     */
    val binding by lazy {
        ActivityModifyOrderBinding.inflate(layoutInflater)
    }
    /**
     * Decimal places of the symbol's prices. It stays 0 until updateFromProductData finds the
     * symbol, and the three watchers use it to cap fractional digits.
     */
    var digits = 0
    /**
     * Smallest price increment as a string, set to 1/10^digits on the first matching quote; every
     * step button adds it or multiplies it by a point count.
     */
    var priceStep: String = "0.0"
    /**
     * Becomes true on the first matching quote so that precision, step and default protection
     * prices are set up only once.
     */
    var initialized = false
    /**
     * Watchers are kept in fields so that onDestroy can detach the same instances that
     * initListeners attached.
     */
    var takeProfitWatcher: TextWatcher? = null
    var stopLossWatcher: TextWatcher? = null
    var openPriceWatcher: TextWatcher? = null

    /**
     * 设置页面布局。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    /**
     * 在界面销毁时取消事件订阅并移除多个输入框的文本监听器。
     */
    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made at the end of bindOrderData, so no events reach the
        // activity after destruction.
        EventBusHolder.getInstance().unregister(this)
        // Each watcher is removed only if initListeners created it; a null field is skipped by the
        // safe call.
        takeProfitWatcher?.let { binding.layoutProtection.etTakeProfit.removeTextChangedListener(it) }
        stopLossWatcher?.let { binding.layoutProtection.etStopLoss.removeTextChangedListener(it) }
        openPriceWatcher?.let { binding.layoutAtPrice.etAtPrice.removeTextChangedListener(it) }
    }

    /**
     * 为返回、确认、价格调整按钮等控件绑定点击监听，为止盈止损勾选框绑定切换监听，并添加止损、止盈、挂单价输入变化监听以限制输入位数。
     */
    override fun initListeners() {
        // All buttons share the onClick dispatcher. The checkboxes fill or clear their fields. The
        // three watchers trim typed prices to at most nine integer digits and digits fractional
        // digits.
        super.initListeners()
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.layoutProtection.ivTakeProfitCountUp.setOnClickListener(this)
        binding.layoutProtection.ivTakeProfitCountDown.setOnClickListener(this)
        binding.layoutProtection.ivStopLossCountUp.setOnClickListener(this)
        binding.layoutProtection.ivStopLossCountDown.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)
        binding.layoutAtPrice.ivAtPriceDown.setOnClickListener(this)
        binding.layoutAtPrice.ivAtPriceUp.setOnClickListener(this)
        binding.ivStopLimitPriceDown.setOnClickListener(this)
        binding.ivStopLimitPriceUp.setOnClickListener(this)
        binding.tvStopLimitPriceStart.setOnClickListener(this)
        binding.tvStopLimitPriceCenter.setOnClickListener(this)
        binding.tvStopLimitPriceEnd.setOnClickListener(this)
        binding.tvRequiredMarginTitle.setOnClickListener(this)
        // Toggling a checkbox, whether by the user or by setChecked elsewhere, runs the refresh
        // that fills or clears the matching field.
        binding.layoutProtection.cbStopLoss.setOnCheckedChangeListener { buttonView, isChecked ->
            refreshStopLossText(isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        binding.layoutProtection.cbTakeProfit.setOnCheckedChangeListener { buttonView, isChecked ->
            refreshTakeProfitText(isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        // Each delete changes the Editable, which calls afterTextChanged again. So one character
        // is removed per pass until the text fits both limits.
        takeProfitWatcher = object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                val editStr = editable.toString()
                if (editStr.contains(".")) {
                    val pointPosition = editStr.indexOf(".")
                    // With digits 2 and text "1.234", pointPosition is 1 and the fraction has 3
                    // digits. The range 4 until 5 is deleted, leaving "1.23".
                    if (editStr.length - pointPosition - 1 > digits) {
                        editable.delete(digits + pointPosition + 1, pointPosition + 1 + 1 + digits)
                    }
                    // A point at index 10 or later means ten or more integer digits, so the digit
                    // just before the point is dropped.
                    if (pointPosition > 9) {
                        editable.delete(pointPosition - 1, pointPosition)
                    }
                } else {
                    // Without a point the text is capped at nine characters by dropping the last
                    // one.
                    if (editStr.length > 9) {
                        editable.delete(editStr.length - 1, editStr.length)
                    }
                }
                // editStr holds the text from before any delete above. Typing into an unchecked
                // field checks the box, which fires refreshTakeProfitText, and that rewrites the
                // field with its current text.
                if (!binding.layoutProtection.cbTakeProfit.isChecked && editStr.length > 0) {
                    binding.layoutProtection.cbTakeProfit.setChecked(true)
                }
            }
        }
        binding.layoutProtection.etTakeProfit.addTextChangedListener(takeProfitWatcher)
        // Same trimming as the take-profit watcher, applied to the stop-loss field; a non-empty
        // text checks the stop-loss box.
        stopLossWatcher = object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                val editStr = editable.toString()
                if (editStr.contains(".")) {
                    val pointPosition = editStr.indexOf(".")
                    if (editStr.length - pointPosition - 1 > digits) {
                        editable.delete(
                            digits + pointPosition + 1,
                            pointPosition + 1 + 1 + digits
                        )
                    }
                    if (pointPosition > 9) {
                        editable.delete(pointPosition - 1, pointPosition)
                    }
                } else {
                    if (editStr.length > 9) {
                        editable.delete(editStr.length - 1, editStr.length)
                    }
                }
                if (!binding.layoutProtection.cbStopLoss.isChecked && editStr.length > 0) {
                    binding.layoutProtection.cbStopLoss.setChecked(true)
                }
            }
        }
        binding.layoutProtection.etStopLoss.addTextChangedListener(stopLossWatcher)
        // Same trimming for the at-price field; no checkbox is tied to it, so typing here toggles
        // nothing.
        openPriceWatcher = object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                val editStr = editable.toString()
                if (editStr.contains(".")) {
                    val pointPosition = editStr.indexOf(".")
                    if (editStr.length - pointPosition - 1 > digits) {
                        editable.delete(digits + pointPosition + 1, pointPosition + 1 + 1 + digits)
                    }
                    if (pointPosition > 9) {
                        editable.delete(pointPosition - 1, pointPosition)
                    }
                } else {
                    if (editStr.length > 9) {
                        editable.delete(editStr.length - 1, editStr.length)
                    }
                }
            }
        }
        binding.layoutAtPrice.etAtPrice.addTextChangedListener(openPriceWatcher)
    }

    /**
     * 从启动当前页面的 Intent 中读取待修改的委托单信息，存在时交给 presenter 以供后续展示与操作使用。
     */
    override fun readOrderFromIntent() {
        super.readOrderFromIntent()
        // The order is replaced only when the extra exists; otherwise presenter.orderData keeps
        // what it held, and the safe calls elsewhere tolerate null.
        if (intent?.extras?.containsKey("param_order_data") == true) {
            val orderData = intent?.extras?.getSerializable("param_order_data")
            // The cast throws if the extra holds anything other than a ShareOrderData.
            presenter.orderData = orderData as ShareOrderData
        }
    }

    /**
     * 将订单中的各原有价格、止损、止盈、数量等信息填充到界面，并处理对应勾选状态、按钮文案与页面初始样式以便用户进行二次编辑。
     */
    override fun bindOrderData() {
        super.bindOrderData()
        binding.layoutTitle.tvTitle.text = getString(R.string.modify)
        val orderData = presenter.orderData
        binding.tvSymbol.text = orderData?.symbol
        binding.tvOrderNumber.text = "#${orderData?.order}"
        // Falls back to "0.00" when the order or its volume is null; this text later feeds the
        // margin and profit calculations.
        binding.tvVolume.text = orderData?.volume ?: "0.00"
        binding.layoutAtPrice.etAtPrice.setText(orderData?.openPrice)
        binding.etStopLimitPrice.setText(orderData?.stopLimitPrice)
        presenter.setPendingTypeStr()
        // A take profit counts as set only when it parses to more than zero, so a stored 0 leaves
        // the box unchecked and the field untouched.
        val takeProfitSelect = orderData?.takeProfit.toDoubleCatching() > 0.0
        // setChecked fires the listener only on a real state change, so refreshTakeProfitText is
        // also called explicitly below to refresh the field either way.
        binding.layoutProtection.cbTakeProfit.setChecked(takeProfitSelect)
        if (takeProfitSelect) {
            binding.layoutProtection.etTakeProfit.setText(orderData?.takeProfit)
        }
        refreshTakeProfitText(takeProfitSelect)
        val stopLossSelect = orderData?.stopLoss.toDoubleCatching() > 0.0
        binding.layoutProtection.cbStopLoss.setChecked(stopLossSelect)
        if (stopLossSelect) {
            binding.layoutProtection.etStopLoss.setText(orderData?.stopLoss)
        }
        refreshStopLossText(stopLossSelect)
        // The step-button labels and directions depend on cmd, so they are set only after the
        // order is known.
        updateProtectionButtons()
        updatePriceButtons()
        updateStopLimitButtons()
        // Registration waits until the order is bound; onDestroy unregisters.
        EventBusHolder.getInstance().register(this)
        // cmd 2 and 3 show "Limit" and 6 and 7 show "Stop Limit". Anything else, including a null
        // order, shows "Stop".
        binding.tvTradeType.text = when {
            presenter.orderData?.cmd == "2" || presenter.orderData?.cmd == "3" -> {
                "Limit"
            }

            presenter.orderData?.cmd == "6" || presenter.orderData?.cmd == "7" -> {
                "Stop Limit"
            }
            else -> "Stop"
        }
        // The stop limit price row appears only for cmd 6 and 7.
        binding.ctlStopLimitPrice.visibility =
            if (presenter.orderData?.cmd == "6" || presenter.orderData?.cmd == "7") View.VISIBLE else View.GONE
    }

    /**
     * 根据最新行情刷新价格、可设置范围、所需保证金、保证金比例以及止盈止损预估值，首次进入时初始化价格精度与默认止盈止损。
     */
    override fun updateFromProductData() {
        // Looks up the order's symbol in the cached symbol list. With no match the screen is left
        // as it was, and the one-time setup waits for a later call.
        val appData = AppDataManager.getInstance().getSymbolList().find { it.symbol == presenter.orderData?.symbol }
            ?: return
        presenter.productData = appData
        binding.tvTradeDirection.text =
            if (DirectionUtil.isBuy(presenter.orderData?.cmd)) "Buy" else "Sell"
        // cmd 3, 5 and 7 show the bid and the rest show the ask, formatted to the symbol's digits.
        DirectionUtil.setRateText(
            binding.tvOrderBuyRate,
            if (presenter.orderData?.cmd == "7" || presenter.orderData?.cmd == "5" || presenter.orderData?.cmd == "3") {
                appData.bid.formatPrice(appData.digits, false)
            } else {
                appData.ask.formatPrice(appData.digits, false)
            }
        )
        // Provisional range text built from the raw quote; both branches below overwrite it with a
        // limit adjusted by the stop level.
        binding.layoutAtPrice.tvAtPriceRange.text =
            if (presenter.orderData?.cmd == "5" || presenter.orderData?.cmd == "3" || presenter.orderData?.cmd == "7") {
                "${presenter.pendingTypeStr}=${appData.bid}"
            } else {
                "${presenter.pendingTypeStr}=${appData.ask}"
            }
        // 止损位距离换算成价格
        val stopsLevel = appData.stopslevel.divideBigDecimal(
            10.0.pow(appData.digits).toString(),
            appData.digits + 1
        )
        // stopsLevel above turns the stop level in points into a price distance: 30 points with
        // digits 3 give 30 / 1000 = 0.03. openPrice is read from the editable field, so the ranges
        // follow what the user has typed.
        val openPrice = binding.layoutAtPrice.etAtPrice.text.toString().trim()
        val freeMargin = AppDataManager.getInstance().getAccountInfo().freeMargin
        // Free margin is shown in the current user's currency type.
        binding.tvFreeMargin.text =
            "${freeMargin.formatNumber()} ${UserManager.getInstance().currentUser().currencyType()}"
        // Ask-side branch for every cmd except 3, 5 and 7. Stop loss must be at least stopsLevel
        // below the base price and take profit at least stopsLevel above it. With base 1.2000 and
        // stopsLevel 0.0030, the stop loss must be <= 1.1970 and the take profit >= 1.2030.
        if (presenter.orderData?.cmd != "7" && presenter.orderData?.cmd != "5" && presenter.orderData?.cmd != "3") {
            val stopLimitPrice = binding.etStopLimitPrice.text.toString()
            val stopLossMax: String
            val takeProfitMin: String
            // For cmd 6 the base is the stop limit price field; every other cmd here uses the
            // at-price field.
            if (presenter.orderData?.cmd == "6") {
                stopLossMax = stopLimitPrice.subBigDecimal(stopsLevel).roundPriceString(digits, false)
                takeProfitMin = stopLimitPrice.addBigDecimal(stopsLevel).roundPriceString(digits, false)
            } else {
                stopLossMax = openPrice.subBigDecimal(stopsLevel).roundPriceString(digits, false)
                takeProfitMin = openPrice.addBigDecimal(stopsLevel).roundPriceString(digits, false)
            }
            // The limit for the at-price is the ask plus stopsLevel for cmd 4 and 6, and the ask
            // minus stopsLevel otherwise. cmd 5 never reaches this branch.
            val clickStr =
                if (presenter.orderData?.cmd == "4" || presenter.orderData?.cmd == "5" || presenter.orderData?.cmd == "6") {
                    appData.ask.toString().addBigDecimal(stopsLevel)
                } else {
                    appData.ask.toString().subBigDecimal(stopsLevel)
                }
            val atPriceLimit = clickStr.roundPriceString(digits, false)
            // The range text is pendingTypeStr, then "=", then the limit. submitModifiedOrder
            // strips ">=" and "<=" from it to read the number back.
            binding.layoutAtPrice.tvAtPriceRange.updateText("${presenter.pendingTypeStr}=$atPriceLimit")
            // On this side the stop limit price is bounded above by the at-price minus stopsLevel.
            binding.tvStopLimitPriceRange.updateText(
                "<=${binding.layoutAtPrice.etAtPrice.text.toString().subBigDecimal(stopsLevel).roundPriceString(digits, false)}"
            )
            binding.layoutProtection.tvTakeProfitRange.updateText(">=$takeProfitMin")
            binding.layoutProtection.tvStopLossRange.updateText("<=$stopLossMax")
            // askType chooses between the two colour and background sets; the value 1 selects the
            // "up" background.
            if (appData.askType == 1) {
                binding.tvOrderBuyRate.setTextColor(
                    ContextCompat.getColor(
                        this@ModifyOrderActivity,
                        R.color.c07cca4
                    )
                )
                binding.clTradeType.setBackgroundResource(R.drawable.draw_order_trade_type_bg_select_up)
            } else {
                binding.tvOrderBuyRate.setTextColor(
                    ContextCompat.getColor(
                        this@ModifyOrderActivity,
                        R.color.c3eadff
                    )
                )
                binding.clTradeType.setBackgroundResource(R.drawable.draw_order_trade_type_bg_select_down)
            }
        } else {
            // Bid-side branch for cmd 3, 5 and 7, with the bounds mirrored. With base 1.2000 and
            // stopsLevel 0.0030, the stop loss must be >= 1.2030 and the take profit <= 1.1970.
            // cmd 7 uses the stop limit price as its base.
            val stopLimitPrice = binding.etStopLimitPrice.text.toString()
            val stopLossMin: String
            val takeProfitMax: String
            if (presenter.orderData?.cmd == "7") {
                stopLossMin = stopLimitPrice.addBigDecimal(stopsLevel).roundPriceString(digits, false)
                takeProfitMax = stopLimitPrice.subBigDecimal(stopsLevel).roundPriceString(digits, false)
            } else {
                stopLossMin = openPrice.addBigDecimal(stopsLevel).roundPriceString(digits, false)
                takeProfitMax = openPrice.subBigDecimal(stopsLevel).roundPriceString(digits, false)
            }
            // The bid minus stopsLevel for cmd 5 and 7, the bid plus stopsLevel for cmd 3; cmd 4
            // never reaches this branch.
            val clickStr =
                if (presenter.orderData?.cmd == "4" || presenter.orderData?.cmd == "5" || presenter.orderData?.cmd == "7") {
                    appData.bid.toString().subBigDecimal(stopsLevel)
                } else {
                    appData.bid.toString().addBigDecimal(stopsLevel)
                }
            val atPriceLimit = clickStr.roundPriceString(digits, false)
            binding.layoutAtPrice.tvAtPriceRange.updateText("${presenter.pendingTypeStr}=$atPriceLimit")
            // On this side the stop limit price is bounded below by the at-price plus stopsLevel.
            binding.tvStopLimitPriceRange.updateText(
                ">=${binding.layoutAtPrice.etAtPrice.text.toString().addBigDecimal(stopsLevel).roundPriceString(digits, false)}"
            )
            binding.layoutProtection.tvTakeProfitRange.updateText("<=$takeProfitMax")
            binding.layoutProtection.tvStopLossRange.updateText(">=$stopLossMin")
            // Same colour choice as the ask side, keyed on bidType instead.
            if (appData.bidType == 1) {
                binding.tvOrderBuyRate.setTextColor(
                    ContextCompat.getColor(
                        this@ModifyOrderActivity,
                        R.color.c07cca4
                    )
                )
                binding.clTradeType.setBackgroundResource(R.drawable.draw_order_trade_type_bg_select_up)
            } else {
                binding.tvOrderBuyRate.setTextColor(
                    ContextCompat.getColor(
                        this@ModifyOrderActivity,
                        R.color.c3eadff
                    )
                )
                binding.clTradeType.setBackgroundResource(R.drawable.draw_order_trade_type_bg_select_down)
            }
        }
        // One-time setup. digits and priceStep are assigned only here, after the range strings
        // above were already rounded on this same call.
        if (!initialized) {
            initialized = true
            digits = appData.digits
            // digits 2 gives 1 / 100.0, so priceStep becomes "0.01".
            priceStep = (1 / 10.0.pow(digits)).toString()
            // An order that already had a take profit or stop loss gets its stored values back in
            // checked fields, and unchecked fields are cleared. Each setText runs the watchers,
            // which now trim with the real digits.
            if (presenter.orderData?.takeProfit.toDoubleCatching() > 0.0 || presenter.orderData?.stopLoss.toDoubleCatching() > 0.0) {
                binding.layoutProtection.etTakeProfit.setText(
                    if (binding.layoutProtection.cbTakeProfit.isChecked) presenter.orderData?.takeProfit else null
                )
                binding.layoutProtection.etStopLoss.setText(
                    if (binding.layoutProtection.cbStopLoss.isChecked) presenter.orderData?.stopLoss else null
                )
            } else if (presenter.orderData?.cmd != "7" && presenter.orderData?.cmd != "5" && presenter.orderData?.cmd != "3") {
                // No stored protection and an ask-side cmd: the limits are recomputed, and each
                // checked box's field is prefilled with its boundary. For example, base 1.2000 and
                // stopsLevel 0.0030 give a take profit of 1.2030.
                val clickStr =
                    if (presenter.orderData?.cmd == "4" || presenter.orderData?.cmd == "5" || presenter.orderData?.cmd == "6") {
                        appData.ask.toString().addBigDecimal(stopsLevel)
                    } else {
                        appData.ask.toString().subBigDecimal(stopsLevel)
                    }
                val atPriceLimit = clickStr.roundPriceString(digits, false)
                binding.layoutAtPrice.tvAtPriceRange.text = "${presenter.pendingTypeStr}=$atPriceLimit"
                val atPrice = binding.layoutAtPrice.etAtPrice.text.toString()
                val stopLossMax: String
                val takeProfitMin: String
                // In this one-time path cmd 6 bases its bounds on the at-price field rather than
                // the stop limit price.
                if (presenter.orderData?.cmd == "6") {
                    stopLossMax = atPrice.subBigDecimal(stopsLevel).roundPriceString(digits, false)
                    takeProfitMin = atPrice.addBigDecimal(stopsLevel).roundPriceString(digits, false)
                } else {
                    stopLossMax = openPrice.subBigDecimal(stopsLevel).roundPriceString(digits, false)
                    takeProfitMin = openPrice.addBigDecimal(stopsLevel).roundPriceString(digits, false)
                }
                binding.tvStopLimitPriceRange.updateText(
                    "<=${binding.layoutAtPrice.etAtPrice.text.toString().subBigDecimal(stopsLevel).roundPriceString(digits, false)}"
                )
                binding.layoutProtection.tvTakeProfitRange.updateText(">=$takeProfitMin")
                binding.layoutProtection.tvStopLossRange.updateText("<=$stopLossMax")
                binding.layoutProtection.etTakeProfit.setText(
                    if (!binding.layoutProtection.cbTakeProfit.isChecked) null else takeProfitMin
                )
                binding.layoutProtection.etStopLoss.setText(
                    if (!binding.layoutProtection.cbStopLoss.isChecked) null else stopLossMax
                )
            } else {
                // Bid-side counterpart: checked fields are prefilled with the take-profit maximum
                // and the stop-loss minimum.
                val clickStr =
                    if (presenter.orderData?.cmd == "4" || presenter.orderData?.cmd == "5" || presenter.orderData?.cmd == "7") {
                        appData.bid.toString().subBigDecimal(stopsLevel)
                    } else {
                        appData.bid.toString().addBigDecimal(stopsLevel)
                    }
                val atPriceLimit = clickStr.roundPriceString(digits, false)
                binding.layoutAtPrice.tvAtPriceRange.text = "${presenter.pendingTypeStr}=$atPriceLimit"
                val atPrice = binding.layoutAtPrice.etAtPrice.text.toString()
                val takeProfitMax: String
                val stopLossMin: String
                // In this one-time path cmd 7 bases its bounds on the at-price field rather than
                // the stop limit price.
                if (presenter.orderData?.cmd == "7") {
                    takeProfitMax = atPrice.subBigDecimal(stopsLevel).roundPriceString(digits, false)
                    stopLossMin = atPrice.addBigDecimal(stopsLevel).roundPriceString(digits, false)
                } else {
                    takeProfitMax = openPrice.subBigDecimal(stopsLevel).roundPriceString(digits, false)
                    stopLossMin = openPrice.addBigDecimal(stopsLevel).roundPriceString(digits, false)
                }
                binding.tvStopLimitPriceRange.updateText(
                    ">=${binding.layoutAtPrice.etAtPrice.text.toString().addBigDecimal(stopsLevel).roundPriceString(digits, false)}"
                )
                binding.layoutProtection.tvTakeProfitRange.updateText("<=$takeProfitMax")
                binding.layoutProtection.tvStopLossRange.updateText(">=$stopLossMin")
                binding.layoutProtection.etTakeProfit.setText(
                    if (!binding.layoutProtection.cbTakeProfit.isChecked) null else takeProfitMax
                )
                binding.layoutProtection.etStopLoss.setText(
                    if (!binding.layoutProtection.cbStopLoss.isChecked) null else stopLossMin
                )
            }
        }
        // The price view receives bid and ask as floats taken from strings formatted to the
        // symbol's digits.
        binding.priceView.setDigits(appData.digits)
        binding.priceView.updatePrices(
            appData.bid.toPriceString(appData.digits, false).toFloatCatching(),
            appData.ask.toPriceString(
                appData.digits,
                false
            ).toFloatCatching()
        )
        // Required margin for the displayed volume, priced off the bid for cmd 3, 5 and 7 and off
        // the ask otherwise.
        val minContract =
            DirectionUtil.calculateMargin(
                appData,
                binding.tvVolume.text.toString(),
                if (presenter.orderData?.cmd == "7" || presenter.orderData?.cmd == "5" || presenter.orderData?.cmd == "3") "bid" else "ask"
            )
        binding.tvRequiredMargin.text =
            "${minContract.formatNumberString()} ${UserManager.getInstance().currentUser().currencyType()}"
        // Free margin takes the cf21852 colour only when it is strictly below the required margin;
        // an equal or higher value uses the theme colour.
        binding.tvFreeMargin.updateTextColor(
            if (freeMargin.toString().compareBigDecimal(minContract) == -1) {
                ContextCompat.getColor(context, R.color.cf21852)
            } else {
                ThemeManager.getInstance().getAttrColor(context, R.attr.color_c3d3d3d_cdeffffff)
            }
        )
        val equity = AppDataManager.getInstance().getAccountInfo().equity.toString()
        // Equity plus the floating profit at the current quote, using the ask when
        // DirectionUtil.isBuy holds and the bid otherwise.
        val profit =
            equity.addBigDecimal(
                AppDataManager.getInstance().getFloatingProfit(
                    appData,
                    if (DirectionUtil.isBuy(presenter.orderData?.cmd)) appData.ask.toString() else appData.bid.toString(),
                    binding.tvVolume.text.toString(),
                    presenter.orderData?.cmd.cmdToOpType()
                ).toString()
            )
        val mount = AppDataManager.getInstance().getAccountInfo().margin.toString().addBigDecimal(minContract)
        // Margin level is (equity + floating profit) * 100 / (used margin + required margin), to 2
        // decimals. Equity 1000, profit 50, margin 200 and required 100 give 1050 * 100 / 300 =
        // 350.00%.
        val levelStr = profit.multiplyBigDecimal("100").divideBigDecimal(
            mount,
            2
        )
        binding.tvMarginLevel.text = "$levelStr%"
        // The estimates use the at-price as entry and the field's price as exit; an unchecked box
        // shows the dash placeholder instead.
        val takeProfitText = if (binding.layoutProtection.cbTakeProfit.isChecked) {
            val tp = AppDataManager.getInstance().getEstimatedProfit(
                appData,
                binding.layoutAtPrice.etAtPrice.text.toString(),
                binding.tvVolume.text.toString(),
                presenter.orderData?.cmd.cmdToOpType(),
                binding.layoutProtection.etTakeProfit.text.toString()
            )
            "${getString(R.string.estimation)}: ${tp.toString().formatNumberString()} ${UserManager.getInstance().currentUser().currencyType()}"
        } else "${getString(R.string.estimation)}： - - - -"
        binding.layoutProtection.tvTakeProfitEstimate.text = takeProfitText
        val stopLossText = if (binding.layoutProtection.cbStopLoss.isChecked) {
            val sl = AppDataManager.getInstance().getEstimatedProfit(
                appData,
                binding.layoutAtPrice.etAtPrice.text.toString(),
                binding.tvVolume.text.toString(),
                presenter.orderData?.cmd.cmdToOpType(),
                binding.layoutProtection.etStopLoss.text.toString()
            )
            "${getString(R.string.estimation)}: ${sl.toString().formatNumberString()} ${UserManager.getInstance().currentUser().currencyType()}"
        } else "${getString(R.string.estimation)}： - - - -"
        binding.layoutProtection.tvStopLossEstimate.text = stopLossText
    }

    /**
     * 更新 stop limit 价格按钮文案，根据订单类型明确加减方向和对应跳动点数展示。
     */
    fun updateStopLimitButtons() {
        // Sets labels only: cmd 0, 2, 4 and 6 show minus and all others plus. adjustStopLimitPrice
        // applies the direction, subtracting for the first group and adding for 3, 5 and 7.
        when (presenter.orderData?.cmd) {
            "0", "2", "4", "6" -> {
                binding.tvStopLimitPriceStart.text = "-10\n${getString(R.string.points)}"
                binding.tvStopLimitPriceCenter.text = "-100\n${getString(R.string.points)}"
                binding.tvStopLimitPriceEnd.text = "-500\n${getString(R.string.points)}"
            }

            else -> {
                binding.tvStopLimitPriceStart.text = "+10\n${getString(R.string.points)}"
                binding.tvStopLimitPriceCenter.text = "+100\n${getString(R.string.points)}"
                binding.tvStopLimitPriceEnd.text = "+500\n${getString(R.string.points)}"
            }
        }
    }

    /**
     * 为挂单价档位按钮绑定点击，并根据订单类型设置加减方向文案。
     */
    fun updatePriceButtons() {
        // These listeners are attached here rather than in initListeners. Labels show minus for
        // cmd 2, 5 and 7, matching adjustOpenPrice, which subtracts for the same codes.
        binding.layoutAtPrice.tvAtPriceStart.setOnClickListener(this)
        binding.layoutAtPrice.tvAtPriceCenter.setOnClickListener(this)
        binding.layoutAtPrice.tvAtPriceEnd.setOnClickListener(this)

        when (presenter.orderData?.cmd) {
            "2", "5", "7" -> {
                binding.layoutAtPrice.tvAtPriceStart.text = "-10\n${getString(R.string.points)}"
                binding.layoutAtPrice.tvAtPriceCenter.text = "-100\n${getString(R.string.points)}"
                binding.layoutAtPrice.tvAtPriceEnd.text = "-500\n${getString(R.string.points)}"
            }

            else -> {
                binding.layoutAtPrice.tvAtPriceStart.text = "+10\n${getString(R.string.points)}"
                binding.layoutAtPrice.tvAtPriceCenter.text = "+100\n${getString(R.string.points)}"
                binding.layoutAtPrice.tvAtPriceEnd.text = "+500\n${getString(R.string.points)}"
            }
        }
    }

    /**
     * 按照订单方向设置止盈和止损档位按钮的加减方向及文案，以便用户快速设置符合当前单据方向的保护价。
     */
    fun updateProtectionButtons() {
        // For cmd 0, 2, 4 and 6 the take-profit buttons point up and the stop-loss buttons point
        // down; other codes are mirrored. adjustProtectionLevel uses the same grouping.
        binding.layoutProtection.tvTakeProfitStart.setOnClickListener(this)
        binding.layoutProtection.tvTakeProfitCenter.setOnClickListener(this)
        binding.layoutProtection.tvTakeProfitEnd.setOnClickListener(this)
        binding.layoutProtection.tvStopLossStart.setOnClickListener(this)
        binding.layoutProtection.tvStopLossCenter.setOnClickListener(this)
        binding.layoutProtection.tvStopLossEnd.setOnClickListener(this)
        when (presenter.orderData?.cmd) {
            "0", "2", "4", "6" -> {
                binding.layoutProtection.tvTakeProfitStart.text = "+10\n${getString(R.string.points)}"
                binding.layoutProtection.tvTakeProfitCenter.text = "+100\n${getString(R.string.points)}"
                binding.layoutProtection.tvTakeProfitEnd.text = "+500\n${getString(R.string.points)}"
                binding.layoutProtection.tvStopLossStart.text = "-10\n${getString(R.string.points)}"
                binding.layoutProtection.tvStopLossCenter.text = "-100\n${getString(R.string.points)}"
                binding.layoutProtection.tvStopLossEnd.text = "-500\n${getString(R.string.points)}"
            }

            else -> {
                binding.layoutProtection.tvTakeProfitStart.text = "-10\n${getString(R.string.points)}"
                binding.layoutProtection.tvTakeProfitCenter.text = "-100\n${getString(R.string.points)}"
                binding.layoutProtection.tvTakeProfitEnd.text = "-500\n${getString(R.string.points)}"
                binding.layoutProtection.tvStopLossStart.text = "+10\n${getString(R.string.points)}"
                binding.layoutProtection.tvStopLossCenter.text = "+100\n${getString(R.string.points)}"
                binding.layoutProtection.tvStopLossEnd.text = "+500\n${getString(R.string.points)}"
            }
        }
    }

    /**
     * 勾选止损时若输入框为空则填入止损范围的边界价格，取消勾选时清空输入框，并把光标移到末尾。
     */
    fun refreshStopLossText(isChecked: Boolean) {
        // Checking with an empty field takes the boundary from the range label without ">=" or
        // "<=", so "<=1.1970" becomes "1.1970". A non-empty field is rewritten with its own text,
        // and unchecking sets null, which empties it. Every setText here also runs
        // stopLossWatcher.
        binding.layoutProtection.etStopLoss.setText(
            if (isChecked) {
                if (TextUtils.isEmpty(binding.layoutProtection.etStopLoss.text.toString().trim())) {
                    binding.layoutProtection.tvStopLossRange.text.toString().replace(">=", "")
                        .replace("<=", "")
                        .toString()
                } else {
                    binding.layoutProtection.etStopLoss.text.toString()
                }
            } else null
        )
        // Puts the cursor at the end of the new text.
        binding.layoutProtection.etStopLoss.setSelection(binding.layoutProtection.etStopLoss.text.toString().length)
    }

    /**
     * 按档位调整止盈（type 为 0）或止损价格，对应复选框未勾选时自动勾选，并按订单方向增减；结果不小于 1000000 时不更新。
     */
    fun adjustProtectionLevel(type: Int, changeCount: String) {
        // type 0 targets take profit and any other value targets stop loss. Checking the box first
        // runs the refresh, which may prefill the boundary, so the step then applies to that
        // value.
        if (type == 0) {
            if (!binding.layoutProtection.cbTakeProfit.isChecked) {
                binding.layoutProtection.cbTakeProfit.setChecked(true)
            }
            val takeProfit = binding.layoutProtection.etTakeProfit.text.toString()
            // The step is priceStep times changeCount. With 0.01 and 100 the step is 1.00, so take
            // profit 120.50 becomes 121.50 for cmd 0, 2, 4 and 6 and 119.50 otherwise.
            val takeProfitCompare =
                if (presenter.orderData?.cmd == "0" || presenter.orderData?.cmd == "2" || presenter.orderData?.cmd == "4" || presenter.orderData?.cmd == "6") {
                    takeProfit.addBigDecimal(
                        priceStep.multiplyBigDecimal(changeCount)
                    )
                } else {
                    takeProfit.subBigDecimal(priceStep.multiplyBigDecimal(changeCount))
                }
            // A result at or above 1000000 is dropped and the field keeps its value.
            if (takeProfitCompare.compareBigDecimal("1000000") != -1) {
                return
            }
            binding.layoutProtection.etTakeProfit.setText(
                takeProfitCompare.roundPriceString(
                    digits,
                    false
                )
            )
            binding.layoutProtection.etTakeProfit.setSelection(binding.layoutProtection.etTakeProfit.text.toString().length)
        } else {
            // Stop loss moves the opposite way: down for cmd 0, 2, 4 and 6, up otherwise.
            if (!binding.layoutProtection.cbStopLoss.isChecked) {
                binding.layoutProtection.cbStopLoss.setChecked(true)
            }
            val stopLoss = binding.layoutProtection.etStopLoss.text.toString()
            val stopLossCompare =
                if (presenter.orderData?.cmd == "0" || presenter.orderData?.cmd == "2" || presenter.orderData?.cmd == "4" || presenter.orderData?.cmd == "6") {
                    stopLoss.subBigDecimal(
                        priceStep.multiplyBigDecimal(changeCount)
                    )
                } else {
                    stopLoss.addBigDecimal(priceStep.multiplyBigDecimal(changeCount))
                }
            if (stopLossCompare.compareBigDecimal("1000000") != -1) {
                return
            }
            binding.layoutProtection.etStopLoss.setText(
                stopLossCompare.roundPriceString(
                    digits,
                    false
                )
            )
            binding.layoutProtection.etStopLoss.setSelection(binding.layoutProtection.etStopLoss.text.toString().length)
        }
    }

    /**
     * 校验挂单价、止盈与止损是否在允许范围内，通过后提交改单请求。
     */
    fun submitModifiedOrder() {
        // The stop limit price goes to the presenter before any check, so it is stored even when
        // validation stops the submit.
        presenter.slPrice = binding.etStopLimitPrice.text.toString()
        val openPrice = binding.layoutAtPrice.etAtPrice.text.toString()
        // checkPrice is the at-price limit read back from its range label.
        val checkPrice =
            binding.layoutAtPrice.tvAtPriceRange.text.toString().replace(">=", "").replace("<=", "").toString()
        // With pendingTypeStr "<", a price above the limit is rejected; otherwise a price below it
        // is rejected, and an equal price passes. For example, limit 1.2030 with ">" rejects
        // 1.2020.
        if (openPrice.compareBigDecimal(checkPrice) == if (presenter.pendingTypeStr == "<") 1 else -1) {
            ToastUtils.show(getString(R.string.error_at_price_range))
            return
        }
        val takeProfit = binding.layoutProtection.etTakeProfit.text.toString()
        val stopLoss = binding.layoutProtection.etStopLoss.text.toString()
        // selectPrice is the stop-loss boundary and stopPrice the take-profit boundary, both
        // parsed from their range labels.
        val selectPrice = binding.layoutProtection.tvStopLossRange.text.toString().replace(">=", "")
            .replace("<=", "")
            .toString()
        val stopPrice = binding.layoutProtection.tvTakeProfitRange.text.toString().replace(">=", "")
            .replace("<=", "")
            .toString()
        // 1 for cmd 3, 5 and 7, -1 otherwise. Take profit fails when it compares as this value
        // against its boundary, and stop loss fails when it compares as the negation.
        val expectCompareResult =
            if (presenter.orderData?.cmd == "7" || presenter.orderData?.cmd == "5" || presenter.orderData?.cmd == "3") 1 else -1
        // 止盈限制
        if (binding.layoutProtection.cbTakeProfit.isChecked) {
            // Ask side: a take profit below its minimum fails, such as 1.2020 against >=1.2030.
            // Bid side: a take profit above its maximum fails.
            if (takeProfit.compareBigDecimal(stopPrice) == expectCompareResult) {
                ToastUtils.show(getString(R.string.error_take_profit_range))
                return
            }
        }

        // 止损限制
        if (binding.layoutProtection.cbStopLoss.isChecked) {
            // Ask side: a stop loss above its maximum fails. Bid side: a stop loss below its
            // minimum fails. Unchecked boxes skip their check.
            if ((stopLoss.compareBigDecimal(selectPrice) == -(expectCompareResult))) {
                ToastUtils.show(getString(R.string.error_stop_loss_range))
                return
            }
        }

        // Reached only when every enabled check passes; the presenter receives the raw field
        // texts.
        presenter.tradeOrdersUpdate(takeProfit, stopLoss, openPrice)
    }

    /**
     * 展示底部列表弹窗，点击后关闭挂单详情页并退出当前页面。
     */
    override fun showBottomListDialog(dialogTitle: String, dialogContent: String) {
        // Clicking the single entry finishes PendingDetailsActivity through the activity stack and
        // then this activity.
        BottomListDialog.show(this, dialogTitle, arrayOf(dialogContent)) {
            ActivityStack.getInstance().finishActivity(PendingDetailsActivity::class.java)
            finish()
        }
    }

    /**
     * 打开账户异常提示页面。
     */
    override fun openAccountErrorDialog() {
        val bundle = Bundle().apply {
            putInt("type_account_error", 2)
        }
        openActivityWithBundle(AccountErrorDialogActivity::class.java, bundle)
    }

    /**
     * 弹出提示信息。
     */
    override fun showHint(hintMsg: String) {
        AlertDialogBuilder(getActivityContext()).setContent(hintMsg)
            .setSingleButton(true)
            .show()
    }

    /**
     * 统一处理所有按钮的点击逻辑，包括返回、确认、增减止盈止损、增减挂单价与 stop limit 价格、查看保证金说明，以及点击埋点。
     */
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        // Every branch ends at the tracking call at the bottom, except the early returns, which
        // track the view themselves before leaving.
        super.onClick(view)
        when (view.id) {
            R.id.ivLeft -> {
                // 点击返回
                finish()
            }

            R.id.tvNext -> {
                // 点击下一步
                submitModifiedOrder()
            }

            // The single-step buttons add or subtract one priceStep and have no 1000000 cap,
            // unlike the multi-point buttons.
            R.id.ivTakeProfitCountUp -> {
                // 增加take profit
                if (!binding.layoutProtection.cbTakeProfit.isChecked) {
                    binding.layoutProtection.cbTakeProfit.setChecked(true)
                }
                val takeProfit = binding.layoutProtection.etTakeProfit.text.toString()
                val takeProfitCompare = takeProfit.addBigDecimal(priceStep)
                binding.layoutProtection.etTakeProfit.setText(takeProfitCompare.roundPriceString(digits, false))
                binding.layoutProtection.etTakeProfit.setSelection(binding.layoutProtection.etTakeProfit.text.toString().length)
            }

            R.id.ivTakeProfitCountDown -> {
                // 减少, take profit
                if (!binding.layoutProtection.cbTakeProfit.isChecked) {
                    binding.layoutProtection.cbTakeProfit.setChecked(true)
                }
                val takeProfit = binding.layoutProtection.etTakeProfit.text.toString()
                // Decreasing stops when the value is not above 0, so the field never steps down
                // from zero or below.
                if (takeProfit.compareBigDecimal("0") != 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                val takeProfitCompare = takeProfit.subBigDecimal(priceStep)
                binding.layoutProtection.etTakeProfit.setText(takeProfitCompare.roundPriceString(digits, false))
                binding.layoutProtection.etTakeProfit.setSelection(binding.layoutProtection.etTakeProfit.text.toString().length)
            }

            R.id.ivStopLossCountUp -> {
                // 增加stop loss
                if (!binding.layoutProtection.cbStopLoss.isChecked) {
                    binding.layoutProtection.cbStopLoss.setChecked(true)
                }
                val stopLoss = binding.layoutProtection.etStopLoss.text.toString()
                val stopLossCompare = stopLoss.addBigDecimal(priceStep)
                binding.layoutProtection.etStopLoss.setText(stopLossCompare.roundPriceString(digits, false))
                binding.layoutProtection.etStopLoss.setSelection(binding.layoutProtection.etStopLoss.text.toString().length)
            }

            R.id.ivStopLossCountDown -> {
                // 减少, stop loss
                if (!binding.layoutProtection.cbStopLoss.isChecked) {
                    binding.layoutProtection.cbStopLoss.setChecked(true)
                }
                val stopLoss = binding.layoutProtection.etStopLoss.text.toString()
                if (stopLoss.compareBigDecimal("0") != 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                val stopLossCompare = stopLoss.subBigDecimal(priceStep)
                binding.layoutProtection.etStopLoss.setText(stopLossCompare.roundPriceString(digits, false))
                binding.layoutProtection.etStopLoss.setSelection(binding.layoutProtection.etStopLoss.text.toString().length)
            }

            // The at-price single-step buttons change the text without moving the cursor.
            R.id.ivAtPriceUp -> {
                // 增加 at price
                val openPrice = binding.layoutAtPrice.etAtPrice.text.toString()
                val openPriceCompare = openPrice.addBigDecimal(priceStep)
                binding.layoutAtPrice.etAtPrice.setText(openPriceCompare.roundPriceString(digits, false))
            }

            R.id.ivAtPriceDown -> {
                // 减少, at price
                val openPrice = binding.layoutAtPrice.etAtPrice.text.toString()
                if (openPrice.compareBigDecimal("0") != 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                val openPriceCompare = openPrice.subBigDecimal(priceStep)
                binding.layoutAtPrice.etAtPrice.setText(openPriceCompare.roundPriceString(digits, false))
            }
            // The multi-point buttons pass counts of 10, 100 and 500; type 0 targets take profit
            // and 1 targets stop loss.
            R.id.tvTakeProfitStart -> { adjustProtectionLevel(0, "10") }
            R.id.tvTakeProfitCenter -> { adjustProtectionLevel(0, "100") }
            R.id.tvTakeProfitEnd -> { adjustProtectionLevel(0, "500") }
            R.id.tvStopLossStart -> { adjustProtectionLevel(1, "10") }
            R.id.tvStopLossCenter -> { adjustProtectionLevel(1, "100") }
            R.id.tvStopLossEnd -> { adjustProtectionLevel(1, "500") }
            R.id.tvAtPriceStart -> { adjustOpenPrice("10") }
            R.id.tvAtPriceCenter -> { adjustOpenPrice("100") }
            R.id.tvAtPriceEnd -> { adjustOpenPrice("500") }
            // Same zero floor as the other decrease buttons.
            R.id.ivStopLimitPriceDown -> {// 减少, stop limit price
                val openPrice = binding.etStopLimitPrice.text.toString()
                if (openPrice.compareBigDecimal("0") != 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view); return
                }
                val openPriceCompare = openPrice.subBigDecimal(priceStep)
                binding.etStopLimitPrice.setText(openPriceCompare.roundPriceString(digits, false))
            }
            R.id.ivStopLimitPriceUp -> {// 增加 stop limit price
                val openPrice = binding.etStopLimitPrice.text.toString()
                val openPriceCompare = openPrice.addBigDecimal(priceStep)
                binding.etStopLimitPrice.setText(openPriceCompare.roundPriceString(digits, false))
            }
            R.id.tvStopLimitPriceStart -> { adjustStopLimitPrice(10) }
            R.id.tvStopLimitPriceCenter -> { adjustStopLimitPrice(100) }
            R.id.tvStopLimitPriceEnd -> { adjustStopLimitPrice(500) }

            R.id.tvRequiredMarginTitle -> {
                // Shows a bottom popup explaining margin; its link opens HtmlActivity on a margin
                // calculation page under the configured H5 base URL.
                PopupBuilder.Builder(this)
                    .setBarColor(
                        ThemeManager.getInstance()
                            .getAttrColor(context, R.attr.color_cffffff_c1d243a)
                    )
                    .setAnimator(PopupAnimatorProvider.get())
                    .asCustom(
                        InfoBottomListXPopup(
                            this,
                            getString(R.string.margin),
                            arrayListOf(HintLocalData(getString(R.string.a_portion_of_open_position))),
                            getString(R.string.formulas_and_examples)
                        )
                            .setClickCallback {
                                val bundle = Bundle()
                                bundle.putString("title", getString(R.string.margin_formulas))
                                bundle.putString(
                                    "url",
                                    H5UrlConfig.getBaseUrl() + "active/socialTradingV2/marginCalculation.html"
                                )
                                bundle.putInt("tradeType", 3)
                                openActivityWithBundle(
                                    HtmlActivity::class.java,
                                    bundle
                                )
                            })
                    .show()
            }
        }
        // Click tracking for every path that did not return early.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 调整 stop limit 价格按钮，按档位方向增减 stop limit 价格差。
     */
    fun adjustStopLimitPrice(count: Int) {
        // Adds count steps for cmd 3, 5 and 7 and subtracts otherwise; priceStep 0.01 with count
        // 500 moves the price by 5.00. A result at or above 1000000 leaves the field unchanged.
        val stopLimitPrice = binding.etStopLimitPrice.text.toString()
        val newPrice = if (presenter.orderData?.cmd == "5" || presenter.orderData?.cmd == "3" || presenter.orderData?.cmd == "7") {
            stopLimitPrice.addBigDecimal(priceStep.multiplyBigDecimal(count.toString()))
        } else {
            stopLimitPrice.subBigDecimal(priceStep.multiplyBigDecimal(count.toString()))
        }
        if (newPrice.compareBigDecimal("1000000") != -1) {
            return
        }
        binding.etStopLimitPrice.setText(newPrice.roundPriceString(digits, false))
    }

    /**
     * 勾选止盈时若输入框为空则填入止盈范围的边界价格，取消勾选时清空输入框，并把光标移到末尾。
     */
    fun refreshTakeProfitText(ischeck: Boolean) {
        // Mirrors refreshStopLossText for take profit: an empty checked field takes the boundary,
        // so ">=1.2030" becomes "1.2030"; unchecking empties the field.
        binding.layoutProtection.etTakeProfit.setText(
            if (ischeck) {
                if (TextUtils.isEmpty(binding.layoutProtection.etTakeProfit.text.toString().trim())) {
                    binding.layoutProtection.tvTakeProfitRange.text.toString().replace(">=", "")
                        .replace("<=", "")
                        .toString()
                } else {
                    binding.layoutProtection.etTakeProfit.text.toString()
                }
            } else null
        )
        binding.layoutProtection.etTakeProfit.setSelection(binding.layoutProtection.etTakeProfit.text.toString().length)
    }

    /**
     * 按档位调整挂单价，方向由订单类型决定；结果不小于 1000000 时不更新。
     */
    fun adjustOpenPrice(changeCount: String) {
        // Subtracts priceStep times changeCount for cmd 2, 5 and 7 and adds it otherwise; a result
        // at or above 1000000 is dropped.
        val openPrice = binding.layoutAtPrice.etAtPrice.text.toString()
        val openPriceCompare =
            if (presenter.orderData?.cmd == "2" || presenter.orderData?.cmd == "5" || presenter.orderData?.cmd == "7") {
                openPrice.subBigDecimal(priceStep.multiplyBigDecimal(changeCount))
            } else {
                openPrice.addBigDecimal(priceStep.multiplyBigDecimal(changeCount))
            }
        if (openPriceCompare.compareBigDecimal("1000000") != -1) {
            return
        }
        binding.layoutAtPrice.etAtPrice.setText(openPriceCompare.roundPriceString(digits, false))
    }
}
