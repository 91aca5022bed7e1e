/*
 * Edits a pending order. The order arrives as a Serializable intent extra, the presenter keeps it,
 * and initView fills the form from it. Each onCallback from the registered product-data manager
 * looks up the order's symbol and redraws several things: the quote, the allowed ranges for the
 * at-price, stop-limit, take-profit and stop-loss fields, the margin figures and the profit
 * estimates. The range TextViews are both display and validation source, because validateAndSubmit
 * strips their >= or <= prefix before comparing inputs and calling tradeOrdersUpdate. The first
 * onCallback also sets digits and stePrice, which the watchers, steppers and quick-adjust buttons
 * all depend on.
 */
package cn.com.torrovo.trade.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import cn.com.torrovo.common.view.dialog.GenericDialog
import cn.com.torrovo.common.view.popup.InfoBottomListXPopup
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.trade.model.ModifyOrderModel
import cn.com.torrovo.trade.presenter.ModifyOrderPresenter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.ActivityStack as AppActivityManager
import unnamed.ContextColorUtils
import unnamed.ModifyOrderBinding
import unnamed.ModifyOrderView
import unnamed.NumberUtil
import unnamed.TradeTypeHelper
import unnamed.AccountCallback as ProductDataListener
import unnamed.EventBusHelper as ProductDataManager
import unnamed.ShareDataManager as SettingsUtil
import unnamed.TextExt as TextFactory
import unnamed.TipDialog
import unnamed.StringUtils
import unnamed.TextWatcherAdapter
import unnamed.ToastUtil
import unnamed.UrlConstants
import unnamed.UserSession
import org.greenrobot.eventbus.EventBus
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.lxj.xpopup.XPopup
import unnamed.updateText
import unnamed.updateTextColor

import unnamed.ToastUtils
/**
 * The presenter holds the order and product data and performs the update, while this activity
 * renders that data and reacts to callbacks and clicks. The open methods let a subclass change
 * button labels and step arithmetic.
 */
@SuppressLint("SetTextI18n")
open class ModifyOrderActivityMain<P: ModifyOrderPresenter, M: ModifyOrderModel> : BaseFrameActivity<P,M>(),
    ModifyOrderView, ProductDataListener {

    /**
     * Decimal places of the symbol's price. It stays 0 until the first onCallback copies
     * productData.digits. The watchers, steppers and every NumberUtil.format call here read it, so
     * while it is 0 a watcher trims any digit typed after the dot, e.g. "1.5" becomes "1.".
     */
    var digits = 0

    /**
     * Kept as fields so onDestroy can remove the same instances that bindListeners added.
     */
    private var takeProfitWatcher : TextWatcher? = null
    private var stopLossWatcher : TextWatcher? = null
    private var openPriceWatcher : TextWatcher? = null
    /**
     * Inflated on first access, which is the setContentView call in onCreate; every later view
     * reference goes through this one instance.
     */
    val binding by lazy { ModifyOrderBinding.inflate(layoutInflater) }

    // 初始化一次
    private var initEdit = false
    /**
     * One price tick as a string, 1 / 10^digits. It is set only on the first onCallback, so until
     * then the steppers add or subtract its initial "0.0".
     */
    var stePrice = "0.0"

    /**
     * Reading binding here inflates the layout and makes its root the content view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.getRoot())
    }

    /**
     * Fills the form from the presenter's order data: symbol, order number, volume ("0.00" when
     * missing), at-price and trigger price. It then labels the quick-adjust buttons, registers for
     * product-data callbacks and picks the order type text from cmd.
     */
    override fun initView() {
        super.initView()
        binding.refreshLayout.setEnableLoadMore(false)
        val orderData : ShareOrderData? = mPresenter.getOrderData()
        binding.tvSymbol.text = orderData?.symbol
        binding.tvOrderNumber.text = "#" + orderData?.order
        binding.tvVolume.text = StringUtils.defaultIfNull(orderData?.volume, "0.00")
        binding.layoutAtPrice.etAtPrice.setText(orderData?.openPrice)
        binding.etStopLimitPrice.setText(orderData?.triggerPrice)
        mPresenter.setPendingTypeStr()
        //设置止盈默认参数
        binding.layoutTakeProfitStopLoss.cbTakeProfit.isChecked = NumberUtil.toDoubleCatching(orderData?.takeProfit) > 0.0
        // Each box starts checked only when the stored value parses above 0; a null or "0"
        // take-profit leaves the box unchecked and the field empty.
        if (binding.layoutTakeProfitStopLoss.cbTakeProfit.isChecked) {
            binding.layoutTakeProfitStopLoss.etTakeProfit.setText(orderData?.takeProfit)
        }
        // With the box checked the field already holds the order value, so setTakeProfitDefault
        // keeps it; unchecked, it clears the field.
        setTakeProfitDefault(binding.layoutTakeProfitStopLoss.cbTakeProfit.isChecked)
        //设置止损默认参数
        binding.layoutTakeProfitStopLoss.cbStopLoss.isChecked = NumberUtil.toDoubleCatching(orderData?.stopLoss) > 0.0
        if (binding.layoutTakeProfitStopLoss.cbStopLoss.isChecked) {
            binding.layoutTakeProfitStopLoss.etStopLoss.setText(orderData?.stopLoss)
        }
        setStopLossDefault(binding.layoutTakeProfitStopLoss.cbStopLoss.isChecked)

        // updateTakeProfitStopLossButtons and updateOpenPriceButtons also bind their buttons'
        // click listeners, so an override that drops those calls leaves the buttons dead; the
        // stop-limit quick buttons are bound in bindListeners instead.
        updateTakeProfitStopLossButtons()
        updateOpenPriceButtons()
        updateStopLimitPriceButtons()

        // Registers for the callbacks that drive onCallback; onDestroy pairs this with
        // removeCallback.
        ProductDataManager.getInstance().addCallback(this@ModifyOrderActivityMain)
        // cmd "2" or "3" shows Limit, "6" or "7" shows Stop Limit, and any other value, null
        // included, shows Stop.
        binding.tvOrderType.text = when(mPresenter.getOrderData()?.cmd) {
            "2", "3" -> "Limit"
            "6", "7" -> "Stop Limit"
            else -> "Stop"
        }
        // The stop-limit price row is visible only for cmd "6" or "7", the same pair labelled Stop
        // Limit above.
        binding.layoutStopLimitPrice.isVisible = mPresenter.getOrderData()?.cmd == "6" || mPresenter.getOrderData()?.cmd == "7"
    }

    override fun initParam() {
        super.initParam()

        val intent = intent
        // Copies the order from the "param_order_data" extra into the presenter; without that key
        // this method gives the presenter no order.
        val hasOrderData = intent?.extras?.containsKey("param_order_data") ?: false
        if (hasOrderData) {
            mPresenter.setOrderData(intent?.extras?.getSerializable("param_order_data") as ShareOrderData?)
        }
    }

    /**
     * Wires the click, refresh, checkbox and text-change listeners. Through setTakeProfitDefault
     * and setStopLossDefault, checking a box fills its empty field from the range text and
     * unchecking clears it.
     */
    override fun bindListeners() {
        super.bindListeners()
        // Pull-to-refresh only closes the indicator after 100 ms; fresh figures come only from
        // onCallback.
        binding.refreshLayout.setOnRefreshListener { refreshLayout -> onRefresh(refreshLayout) }
        binding.layoutTakeProfitStopLoss.ivTakeProfitCountUp.setOnClickListener(this)
        binding.layoutTakeProfitStopLoss.ivTakeProfitCountDown.setOnClickListener(this)
        binding.layoutTakeProfitStopLoss.ivStopLossCountUp.setOnClickListener(this)
        binding.layoutTakeProfitStopLoss.ivStopLossCountDown.setOnClickListener(this)

        binding.layoutAtPrice.ivAtPriceDown.setOnClickListener(this)
        binding.layoutAtPrice.ivAtPriceUp.setOnClickListener(this)

        binding.ivStopLimitPriceDown.setOnClickListener(this)
        binding.ivStopLimitPriceUp.setOnClickListener(this)

        binding.tvStopLimitPriceStart.setOnClickListener(this)
        binding.tvStopLimitPriceCenter.setOnClickListener(this)
        binding.tvStopLimitPriceEnd.setOnClickListener(this)

        binding.tvRequiredMarginTitle.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)

        binding.layoutTakeProfitStopLoss.cbStopLoss.setOnCheckedChangeListener { buttonView, isChecked ->
            onStopLossCheckedChanged(buttonView, isChecked)
        }
        binding.layoutTakeProfitStopLoss.cbTakeProfit.setOnCheckedChangeListener { buttonView, isChecked ->
            onTakeProfitCheckedChanged(buttonView, isChecked)
        }


        // Keeps the field to at most digits decimals and at most 9 integer digits by deleting one
        // character per pass. Each deletion edits s and fires this watcher again, so a longer
        // overflow is trimmed one pass at a time.
        takeProfitWatcher = object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                val string = s.toString()
                //判断是否有小数位
                if (string.contains(".")) {
                    val dotIndex = string.indexOf(".")
                    // Example with digits 2: "1.234" has dotIndex 1 and 3 decimals, so delete(4,
                    // 5) removes the "4" and leaves "1.23".
                    if (string.length - dotIndex - 1 > digits) {
                        s.delete(dotIndex + digits + 1, dotIndex + 2 + digits)
                    }
                    // An integer part longer than 9 digits loses the digit just before the dot.
                    if (dotIndex > 9) {
                        s.delete(dotIndex - 1, dotIndex)
                    }
                } else {
                    // Without a dot, a tenth digit is cut from the end, capping whole numbers at 9
                    // digits.
                    if (string.length > 9) {
                        s.delete(string.length - 1, string.length)
                    }
                }
                // Typing ticks the box, which fires onTakeProfitCheckedChanged. Its
                // setTakeProfitDefault rewrites the non-empty field with its own text and
                // re-enters this watcher with the box already checked, so the chain stops there.
                if (!binding.layoutTakeProfitStopLoss.cbTakeProfit.isChecked && string.isNotEmpty()) {
                    binding.layoutTakeProfitStopLoss.cbTakeProfit.isChecked = true
                }
            }
        }
        // Same trimming rules for the stop-loss field; a non-empty entry ticks cbStopLoss.
        stopLossWatcher = object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                val string = s.toString()
                //判断是否有小数位
                if (string.contains(".")) {
                    val dotIndex = string.indexOf(".")
                    if (string.length - dotIndex - 1 > digits) {
                        s.delete(dotIndex + digits + 1, dotIndex + 2 + digits)
                    }
                    if (dotIndex > 9) {
                        s.delete(dotIndex - 1, dotIndex)
                    }
                } else {
                    if (string.length > 9) {
                        s.delete(string.length - 1, string.length)
                    }
                }
                if (!binding.layoutTakeProfitStopLoss.cbStopLoss.isChecked && string.isNotEmpty()) {
                    binding.layoutTakeProfitStopLoss.cbStopLoss.isChecked = true
                }
            }
        }
        // Same trimming for the at-price field, but it ticks no checkbox.
        openPriceWatcher = object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                val string = s.toString()
                //判断是否有小数位
                if (string.contains(".")) {
                    val dotIndex = string.indexOf(".")
                    if (string.length - dotIndex - 1 > digits) {
                        s.delete(dotIndex + digits + 1, dotIndex + 2 + digits)
                    }
                    if (dotIndex > 9) {
                        s.delete(dotIndex - 1, dotIndex)
                    }
                } else {
                    if (string.length > 9) {
                        s.delete(string.length - 1, string.length)
                    }
                }
            }
        }

        binding.layoutTakeProfitStopLoss.etTakeProfit.addTextChangedListener(takeProfitWatcher)
        binding.layoutTakeProfitStopLoss.etStopLoss.addTextChangedListener(stopLossWatcher)
        binding.layoutAtPrice.etAtPrice.addTextChangedListener(openPriceWatcher)
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        binding.refreshLayout.finishRefresh(100)
    }

    /**
     * Runs on each product-data callback. It finds the order's symbol in
     * SettingsUtil.getSymbolList() and stores it in the presenter, then redraws the quote, ranges,
     * margin and estimates. Nothing changes when the symbol is not in the list.
     */
    override fun onCallback() {
        val productData: ShareProductData? =
            SettingsUtil.getSymbolList().firstOrNull { it.symbol == mPresenter.getOrderData()?.symbol }
        if (productData == null) {
            return
        }
        mPresenter.setProductData(productData)
        //更新报价
        val isBuy = TradeTypeHelper.isBuyOrder(mPresenter.getOrderData()?.cmd)
        binding.tvCurrentPrice.updateText((if (isBuy) "Buy" else "Sell") + "/" +
                NumberUtil.format((if (isBuy) productData.ask else productData.bid), productData.digits, false))

        //触发价
        when (mPresenter.getOrderData()?.cmd) {
            "5", "3", "7" -> {
                binding.layoutAtPrice.tvAtPriceRange.updateText(StringUtils.ifNull(TextFactory.formatText(mPresenter.getPendingTypeStr() + "=" + productData.bid)))
            }

            else -> {
                binding.layoutAtPrice.tvAtPriceRange.updateText(StringUtils.ifNull(TextFactory.formatText(mPresenter.getPendingTypeStr() + "=" + productData.ask)))
            }
        }

        // floatingNum is stopLevel converted from points to price, stopLevel / 10^digits, with
        // digits + 1 passed as the third argument to div. Example: stopLevel 50 with digits 2
        // gives 50 / 100 = 0.5.
        val priceFloating = Math.pow(10.0, productData.digits.toDouble()).toString()
        val floatingNum = NumberUtil.div(productData.stopLevel, priceFloating, productData.digits + 1)
        // stStr, the trimmed at-price text, is the reference for the ranges when the stop-limit
        // price is not used.
        val stStr = binding.layoutAtPrice.etAtPrice.text.toString().trim()
        //可用保证金
        binding.tvFreeMargin.updateText(NumberUtil.formatByCurrency(SettingsUtil.getAccountInfo().freeMargin) + " " + UserSession.getCurrencyType())
        // cmd "7", "5" and "3" use the bid and place take-profit below and stop-loss above the
        // reference price; the else branch mirrors this with the ask. The reference is
        // etStopLimitPrice for "7" (and "6" below) and the at-price otherwise. Example: at-price
        // 1.20, floatingNum 0.05, digits 2, cmd "3" give take-profit <=1.15 and stop-loss >=1.25.
        if (mPresenter.getOrderData()?.cmd == "7" ||
            mPresenter.getOrderData()?.cmd == "5" ||
            mPresenter.getOrderData()?.cmd == "3"
        ) {
            val priceStr = binding.etStopLimitPrice.text.toString()
            val maxTpStr : String
            val minTpStr : String
            if (mPresenter.getOrderData()?.cmd == "7") {
                maxTpStr = NumberUtil.format(NumberUtil.add(priceStr, floatingNum), digits, false)
                minTpStr = NumberUtil.format(NumberUtil.sub(priceStr, floatingNum), digits, false)
            } else {
                maxTpStr = NumberUtil.format(NumberUtil.add(stStr, floatingNum), digits, false)
                minTpStr = NumberUtil.format(NumberUtil.sub(stStr, floatingNum), digits, false)
            }

            // Within this branch, "5" and "7" subtract floatingNum from the bid and "3" adds it;
            // the result becomes the at-price bound.
            val baseStr = if (mPresenter.getOrderData()?.cmd == "4" || mPresenter.getOrderData()?.cmd == "5" || mPresenter.getOrderData()?.cmd == "7") {
                NumberUtil.sub(productData.bid.toString(),floatingNum)
            } else {
                NumberUtil.add(productData.bid.toString(),floatingNum)
            }
            val price = NumberUtil.format(baseStr, digits, false)

            // With pending type "<" the text reads "<=price". validateAndSubmit strips that prefix
            // and compares against the number left, so only a bare number may follow it.
            binding.layoutAtPrice.tvAtPriceRange.updateText(mPresenter.getPendingTypeStr() + "=" + price)
            // The stop-limit range here is at-price + floatingNum, shown as a lower bound.
            binding.tvStopLimitPriceRange.updateText(StringUtils.ifNull(TextFactory.formatText(">=" + NumberUtil.format(NumberUtil.add(binding.layoutAtPrice.etAtPrice.text.toString(), floatingNum),digits,false))))
            binding.layoutTakeProfitStopLoss.tvTakeProfitRange.updateText("<=" + minTpStr)
            binding.layoutTakeProfitStopLoss.tvStopLossRange.updateText(">=" + maxTpStr)
            // The quote colour follows bidType here and askType in the else branch; a value of 1
            // gives green and anything else red.
            binding.tvCurrentPrice.updateTextColor(if (productData.bidType == 1) greenColor else redColor)

        } else {
            val priceStr = binding.etStopLimitPrice.text.toString()
            val maxTpStr : String
            val minTpStr : String

            if (mPresenter.getOrderData()?.cmd == "6") {
                minTpStr = NumberUtil.format(NumberUtil.add(priceStr, floatingNum), digits, false)
                maxTpStr = NumberUtil.format(NumberUtil.sub(priceStr, floatingNum), digits, false)
            } else {
                minTpStr = NumberUtil.format(NumberUtil.add(stStr, floatingNum), digits, false)
                maxTpStr = NumberUtil.format(NumberUtil.sub(stStr, floatingNum), digits, false)
            }
            // In this branch "6" adds floatingNum to the ask and the remaining cmds subtract it.
            val baseStr = if (mPresenter.getOrderData()?.cmd == "4" || mPresenter.getOrderData()?.cmd == "5" || mPresenter.getOrderData()?.cmd == "6") {
                NumberUtil.add(productData.ask.toString(),floatingNum)
            } else {
                NumberUtil.sub(productData.ask.toString(),floatingNum)
            }
            val price = NumberUtil.format(baseStr, digits, false)
            binding.layoutAtPrice.tvAtPriceRange.updateText(mPresenter.getPendingTypeStr() + "=" + price)
            // The stop-limit range here is at-price − floatingNum, shown as an upper bound.
            val sle = NumberUtil.format(NumberUtil.sub(binding.layoutAtPrice.etAtPrice.text.toString(),floatingNum),digits,false)
            binding.tvStopLimitPriceRange.updateText("<=" + sle)
            binding.layoutTakeProfitStopLoss.tvTakeProfitRange.updateText(">=" + minTpStr)

            binding.layoutTakeProfitStopLoss.tvStopLossRange.updateText("<=" + maxTpStr)
            binding.tvCurrentPrice.updateTextColor(if (productData.askType == 1) greenColor else redColor)
        }


        // First callback only. It copies the symbol's digits and derives stePrice, then seeds the
        // take-profit and stop-loss fields. If the order already had either value above 0, checked
        // fields get the order's values back; otherwise each checked field gets its nearest
        // allowed bound and unchecked fields are cleared.
        if (!initEdit) {//初始化一批数据，而且也只初始化一次
            initEdit = true
            digits = productData.digits
            // Example: digits 2 gives 1 / 100 = 0.01, turned into a string with Double.toString.
            stePrice = (1 / Math.pow(10.0, digits.toDouble())).toString()
            if (NumberUtil.toDoubleCatching(mPresenter.getOrderData()?.takeProfit) > 0.0 || NumberUtil.toDoubleCatching(mPresenter.getOrderData()?.stopLoss) > 0.0) {

                binding.layoutTakeProfitStopLoss.etTakeProfit.setText(if (binding.layoutTakeProfitStopLoss.cbTakeProfit.isChecked) mPresenter.getOrderData()?.takeProfit else null)
                binding.layoutTakeProfitStopLoss.etStopLoss.setText(if (binding.layoutTakeProfitStopLoss.cbStopLoss.isChecked) mPresenter.getOrderData()?.stopLoss else null)
            } else {

                // Orders with no stored take-profit or stop-loss take this path. The ranges are
                // redrawn because the pass above formatted them with the earlier digits value,
                // which is 0 on the first call.
                if (mPresenter.getOrderData()?.cmd == "7" || mPresenter.getOrderData()?.cmd == "5" || mPresenter.getOrderData()?.cmd == "3") {
                    val baseStr = if (mPresenter.getOrderData()?.cmd == "4" || mPresenter.getOrderData()?.cmd == "5" || mPresenter.getOrderData()?.cmd == "7") {
                        NumberUtil.sub(productData.bid.toString(),floatingNum)
                    } else {
                        NumberUtil.add(productData.bid.toString(),floatingNum)
                    }
                    val price = NumberUtil.format(baseStr, digits, false)

                    binding.layoutAtPrice.tvAtPriceRange.updateText(mPresenter.getPendingTypeStr() + "=" + price)
                    val priceStr = binding.layoutAtPrice.etAtPrice.text.toString()
                    val maxTpStr : String
                    val minTpStr : String
                    // priceStr here is the at-price text, so for "7" this seeding pass measures
                    // from the at-price, as the other cmds do.
                    if (mPresenter.getOrderData()?.cmd == "7") {
                        maxTpStr = NumberUtil.format(NumberUtil.sub(priceStr, floatingNum), digits, false)
                        minTpStr = NumberUtil.format(NumberUtil.add(priceStr, floatingNum), digits, false)
                    } else {
                        maxTpStr = NumberUtil.format(NumberUtil.sub(stStr, floatingNum), digits, false)
                        minTpStr = NumberUtil.format(NumberUtil.add(stStr, floatingNum), digits, false)
                    }
                    val sle = NumberUtil.format(NumberUtil.add(binding.layoutAtPrice.etAtPrice.text.toString(),floatingNum),digits,false)
                    binding.tvStopLimitPriceRange.updateText(">=" + sle )
                    binding.layoutTakeProfitStopLoss.tvTakeProfitRange.updateText("<=" + maxTpStr)
                    binding.layoutTakeProfitStopLoss.tvStopLossRange.updateText(">=" + minTpStr)
                    // Checked fields are seeded with the bound itself, the closest value
                    // validation accepts; in this branch maxTpStr is the lower value, reference −
                    // floatingNum.
                    binding.layoutTakeProfitStopLoss.etTakeProfit.setText(if (binding.layoutTakeProfitStopLoss.cbTakeProfit.isChecked) maxTpStr else null)
                    binding.layoutTakeProfitStopLoss.etStopLoss.setText(if (binding.layoutTakeProfitStopLoss.cbStopLoss.isChecked) minTpStr else null)
                } else {

                    val baseStr = if (mPresenter.getOrderData()?.cmd == "4" || mPresenter.getOrderData()?.cmd == "5" || mPresenter.getOrderData()?.cmd == "6") {
                        NumberUtil.add(productData.ask.toString(),floatingNum)
                    } else {
                        NumberUtil.sub(productData.ask.toString(),floatingNum)
                    }
                    val price = NumberUtil.format(baseStr, digits, false)
                    binding.layoutAtPrice.tvAtPriceRange.text = mPresenter.getPendingTypeStr() + "=" + price
                    val priceStr = binding.layoutAtPrice.etAtPrice.text.toString()
                    val maxTpStr : String
                    val minTpStr : String
                    if (mPresenter.getOrderData()?.cmd == "6") {
                        maxTpStr = NumberUtil.format(NumberUtil.sub(priceStr, floatingNum), digits, false)
                        minTpStr = NumberUtil.format(NumberUtil.add(priceStr, floatingNum), digits, false)
                    } else {
                        maxTpStr = NumberUtil.format(NumberUtil.sub(stStr, floatingNum), digits, false)
                        minTpStr = NumberUtil.format(NumberUtil.add(stStr, floatingNum), digits, false)
                    }

                    val sle = NumberUtil.format(NumberUtil.sub(binding.layoutAtPrice.etAtPrice.text.toString(),floatingNum),digits,false)

                    binding.tvStopLimitPriceRange.updateText("<=" + sle )
                    binding.layoutTakeProfitStopLoss.tvTakeProfitRange.updateText(">=" + minTpStr)
                    binding.layoutTakeProfitStopLoss.tvStopLossRange.updateText("<=" + maxTpStr)
                    // Mirror of the bid case: take-profit is seeded with reference + floatingNum
                    // and stop-loss with reference − floatingNum.
                    binding.layoutTakeProfitStopLoss.etTakeProfit.setText(if (binding.layoutTakeProfitStopLoss.cbTakeProfit.isChecked) minTpStr else null)
                    binding.layoutTakeProfitStopLoss.etStopLoss.setText(if (binding.layoutTakeProfitStopLoss.cbStopLoss.isChecked) maxTpStr else null)

                }

            }
        }
        // The price view receives bid and ask rounded to the symbol's digits and converted to
        // floats.
        binding.priceView.setDigits(productData.digits)
        binding.priceView.updatePrice(
            NumberUtil.toFloatOrDefault(NumberUtil.format(productData.bid, productData.digits, false)),
            NumberUtil.toFloatOrDefault(NumberUtil.format(productData.ask, productData.digits, false))
        )


        //所需保证金
        val volume = binding.tvVolume.text.toString()

        // Required margin uses the bid side for cmd "7", "5" and "3" and the ask side otherwise,
        // with the volume shown on screen.
        val direction = if(mPresenter.getOrderData()?.cmd == "7" || mPresenter.getOrderData()?.cmd == "5" || mPresenter.getOrderData()?.cmd == "3") "bid" else "ask"
        val requireMargin = TradeTypeHelper.calculateMargin(productData, volume, direction)
        binding.tvRequiredMargin.text = NumberUtil.formatByCurrency(requireMargin) + " "+UserSession.getCurrencyType()
        // 保证金比例
        val freeMarginDecimalStr = SettingsUtil.getAccountInfo().equity.toString()
        // Profit is evaluated at the ask for buy orders and at the bid otherwise, through
        // SettingsUtil.calculateProfit with the on-screen volume and cmd.
        val usProductPrice = (if (TradeTypeHelper.isBuyOrder(mPresenter.getOrderData()?.cmd)) productData.ask else productData.bid).toString()
        val open = binding.tvVolume.text.toString()
        val product = SettingsUtil.calculateProfit(
            productData,
            usProductPrice,
            open,
            StringUtils.ifNull(mPresenter.getOrderData()?.cmd)).toString()
        // Margin level is (equity + profit) × 100 / (used margin + required margin), divided to 2
        // places. Example: equity 1000, profit 0, margin 200 and required 300 give 100000 / 500 =
        // 200.00%.
        val ratioFreeMarginDecimalStr = NumberUtil.add(freeMarginDecimalStr,product)

        val marginDecimalStr = NumberUtil.add(SettingsUtil.getAccountInfo().margin.toString(), requireMargin)

        val amount1 = NumberUtil.multiply(ratioFreeMarginDecimalStr,"100")
        val some = NumberUtil.div(amount1,marginDecimalStr, 2)
        binding.tvMarginLevel.text = some + "%"

        // SettingsUtil.convertProfit turns the take-profit price into an estimated profit, using
        // the at-price, volume and cmd; an unchecked box shows dashes instead.
        binding.layoutTakeProfitStopLoss.tvTakeProfitEstimate.text = if (binding.layoutTakeProfitStopLoss.cbTakeProfit.isChecked)
                TextFactory.formatWithSeparator(getString(R.string.estimation) + ": " +
                TextFactory.formatWithSeparator(
                    NumberUtil.formatByCurrency(
                        SettingsUtil.convertProfit(
                            productData,
                            binding.layoutAtPrice.etAtPrice.text.toString(),
                            binding.tvVolume.text.toString(),
                            StringUtils.ifNull(mPresenter.getOrderData()?.cmd),
                            binding.layoutTakeProfitStopLoss.etTakeProfit.text.toString()).toString()
                    ) + " " + UserSession.getCurrencyType(),
                 " "), ": ") else
                StringUtils.ifNull(TextFactory.formatWithSeparator(getString(R.string.estimation) + ": - - - -", ": "))


        // Same estimate for stop-loss, read from the stop-loss field.
        binding.layoutTakeProfitStopLoss.tvStopLossEstimate.text = if (binding.layoutTakeProfitStopLoss.cbStopLoss.isChecked)
                TextFactory.formatWithSeparator(getString(R.string.estimation) + ": " +
                TextFactory.formatWithSeparator(
                NumberUtil.formatByCurrency(
                    SettingsUtil.convertProfit(
                        productData,
                        binding.layoutAtPrice.etAtPrice.text.toString(),
                        binding.tvVolume.text.toString(),
                        StringUtils.ifNull(
                            mPresenter.getOrderData()?.cmd
                        ), binding.layoutTakeProfitStopLoss.etStopLoss.text.toString()).toString()
                ) + " " + UserSession.getCurrencyType(),
                " "), ": ") else
                StringUtils.ifNull(TextFactory.formatWithSeparator(getString(R.string.estimation) + ": - - - -", ": "))
    }

    /**
     * 错误提示，确认后退出登录
     */
    override fun showLogoutDialog(error: String) {
        // Pressing the single button posts the String "logout_account" on the default EventBus,
        // where its subscribers handle the logout.
        GenericDialog.GenericDialogBuilder().setDetail(StringUtils.ifNull(error)).setOneButton(true).setOneButtonClick { EventBus.getDefault().post("logout_account") }.show2(this@ModifyOrderActivityMain)
    }

    /**
     * 修改错误提示并返回
     */
    override fun showFailDialog(title: String, des: String) {
        // The dialog's callback closes PendingDetailsActivity through the activity stack and then
        // finishes this screen.
        BottomListDialog.showDialog(this@ModifyOrderActivityMain,title,
            arrayOf(des)
        ) {
            //返回
            AppActivityManager.getInstance().finishActivity(PendingDetailsActivity::class.java)
            finish()
        }
    }

    /**
     * 修改成功提示
     */
    override fun showSuccessDialog(success: String, desc: String) {
        // Shows success in a tip that dismisses itself, leaving the screen open.
        TipDialog(this).setContent(success).setAutoDismiss(true).show()
    }


    /**
     * Resolved on first use; these colour the quote according to the bid or ask type.
     */
    val greenColor: Int by lazy {
        ContextCompat.getColor(mContext, R.color.c00c79c)
    }
    val redColor: Int by lazy {
        ContextCompat.getColor(mContext, R.color.cf44040)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Dispatches every click bound to this activity. Each path must reach
        // SensorsDataAutoTrackHelper.trackViewOnClick, so early returns call it themselves.
        super.onClick(v)
        val id = v?.id
         when(id) {
            // Stepping ticks the box first, which through setTakeProfitDefault fills an empty
            // field from the range bound. It then adds one stePrice and moves the cursor to the
            // end; with digits 2, 1.50 becomes 1.51.
            R.id.ivTakeProfitCountUp -> {
                if (!binding.layoutTakeProfitStopLoss.cbTakeProfit.isChecked) {
                    binding.layoutTakeProfitStopLoss.cbTakeProfit.isChecked = true
                }
                val text = binding.layoutTakeProfitStopLoss.etTakeProfit.text
                val price = NumberUtil.add(text.toString(), stePrice)
                binding.layoutTakeProfitStopLoss.etTakeProfit.setText(NumberUtil.format(price, digits, false))
                binding.layoutTakeProfitStopLoss.etTakeProfit.setSelection(binding.layoutTakeProfitStopLoss.etTakeProfit.text.toString().length)
            }

            R.id.ivTakeProfitCountDown -> {
                if (!binding.layoutTakeProfitStopLoss.cbTakeProfit.isChecked) {
                    binding.layoutTakeProfitStopLoss.cbTakeProfit.isChecked = true
                }
                val text = binding.layoutTakeProfitStopLoss.etTakeProfit.text
                // Down-steps stop when the field is not above 0. The tracking call is repeated
                // here because return skips the one at the end.
                if (NumberUtil.compare(text.toString(),"0") != 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                val price = NumberUtil.sub(text.toString(), stePrice)
                binding.layoutTakeProfitStopLoss.etTakeProfit.setText(NumberUtil.format(price, digits, false))
                binding.layoutTakeProfitStopLoss.etTakeProfit.setSelection(binding.layoutTakeProfitStopLoss.etTakeProfit.text.toString().length)
            }

            R.id.ivStopLossCountUp -> {
                if (!binding.layoutTakeProfitStopLoss.cbStopLoss.isChecked) {
                    binding.layoutTakeProfitStopLoss.cbStopLoss.isChecked = true
                }
                val text = binding.layoutTakeProfitStopLoss.etStopLoss.text
                val price = NumberUtil.add(text.toString(), stePrice)
                binding.layoutTakeProfitStopLoss.etStopLoss.setText(NumberUtil.format(price, digits, false))
                binding.layoutTakeProfitStopLoss.etStopLoss.setSelection(binding.layoutTakeProfitStopLoss.etStopLoss.text.toString().length)
            }

            R.id.ivStopLossCountDown -> {
                if (!binding.layoutTakeProfitStopLoss.cbStopLoss.isChecked) {
                    binding.layoutTakeProfitStopLoss.cbStopLoss.isChecked = true
                }
                val text = binding.layoutTakeProfitStopLoss.etStopLoss.text
                if (NumberUtil.compare(text.toString(),"0") != 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                val price = NumberUtil.sub(text.toString(), stePrice)
                binding.layoutTakeProfitStopLoss.etStopLoss.setText(NumberUtil.format(price, digits, false))
                binding.layoutTakeProfitStopLoss.etStopLoss.setSelection(binding.layoutTakeProfitStopLoss.etStopLoss.text.toString().length)
            }

            R.id.ivAtPriceUp -> {
                val text = binding.layoutAtPrice.etAtPrice.text
                val price = NumberUtil.add(text.toString(), stePrice)
                binding.layoutAtPrice.etAtPrice.setText(NumberUtil.format(price, digits, false))
            }

            R.id.ivAtPriceDown -> {
                val text = binding.layoutAtPrice.etAtPrice.text
                if (NumberUtil.compare(text.toString(),"0") != 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                val price = NumberUtil.sub(text.toString(), stePrice)
                binding.layoutAtPrice.etAtPrice.setText(NumberUtil.format(price, digits, false))
            }

            // Quick buttons pass 0 for take-profit or 1 for stop-loss, with a step count of 10,
            // 100 or 500 ticks.
            R.id.tvTakeProfitStart -> {
                adjustTakeProfitOrStopLoss(0, 10)
            }

            R.id.tvTakeProfitCenter -> {
                adjustTakeProfitOrStopLoss(0, 100)
            }

            R.id.tvTakeProfitEnd -> {
                adjustTakeProfitOrStopLoss(0, 500)
            }

            R.id.tvStopLossStart -> {
                adjustTakeProfitOrStopLoss(1, 10)
            }

            R.id.tvStopLossCenter -> {
                adjustTakeProfitOrStopLoss(1, 100)
            }

            R.id.tvStopLossEnd -> {
                adjustTakeProfitOrStopLoss(1, 500)
            }

            R.id.tvAtPriceStart -> {
                adjustOpenPrice(10)
            }

            R.id.tvAtPriceCenter -> {
                adjustOpenPrice(100)
            }

            R.id.tvAtPriceEnd -> {
                adjustOpenPrice(500)
            }

            R.id.ivStopLimitPriceDown -> {
                val text = binding.etStopLimitPrice.text
                if (NumberUtil.compare(text.toString(),"0") != 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                val price = NumberUtil.sub(text.toString(), stePrice)
                binding.etStopLimitPrice.setText(NumberUtil.format(price, digits, false))
            }

            R.id.ivStopLimitPriceUp -> {
                val text = binding.etStopLimitPrice.text
                val price = NumberUtil.add(text.toString(), stePrice)
                binding.etStopLimitPrice.setText(NumberUtil.format(price, digits, false))
            }

            R.id.tvStopLimitPriceStart -> {
                adjustStopLimitPrice(10)
            }

            R.id.tvStopLimitPriceCenter -> {
                adjustStopLimitPrice(100)
            }

            R.id.tvStopLimitPriceEnd -> {
                adjustStopLimitPrice(500)
            }

            R.id.tvNext -> {
                validateAndSubmit()
            }

            // Shows a bottom popup explaining margin; its link opens the margin formula page.
            R.id.tvRequiredMarginTitle -> {
                XPopup.Builder(this@ModifyOrderActivityMain)
                    .navigationBarColor(ContextColorUtils.getAttrColor(mContext, R.attr.popUpNavBarColor))
                    .asCustom(
                        InfoBottomListXPopup(
                            this@ModifyOrderActivityMain,
                            getString(R.string.margin),
                            arrayListOf(
                                HintLocalData(getString(R.string.a_portion_of_open_position))
                            ),
                            getString(R.string.formulas_and_examples)
                        ).linkClick {
                            openMarginFormula()
                        }
                    ).show()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Binds the six quick buttons and labels them. Buy orders, per isBuyOrder, show + for
     * take-profit and − for stop-loss, and other orders the reverse. adjustTakeProfitOrStopLoss
     * picks its direction from the cmd set "0", "2", "4", "6" instead, so labels and arithmetic
     * must change together.
     */
    open fun updateTakeProfitStopLossButtons() {
        binding.layoutTakeProfitStopLoss.tvTakeProfitStart.setOnClickListener(this)
        binding.layoutTakeProfitStopLoss.tvTakeProfitCenter.setOnClickListener(this)
        binding.layoutTakeProfitStopLoss.tvTakeProfitEnd.setOnClickListener(this)
        binding.layoutTakeProfitStopLoss.tvStopLossStart.setOnClickListener(this)
        binding.layoutTakeProfitStopLoss.tvStopLossCenter.setOnClickListener(this)
        binding.layoutTakeProfitStopLoss.tvStopLossEnd.setOnClickListener(this)

        if (TradeTypeHelper.isBuyOrder(mPresenter.getOrderData()?.cmd)) {
            binding.layoutTakeProfitStopLoss.tvTakeProfitStart.text = "+10\n"+ getString(R.string.points)
            binding.layoutTakeProfitStopLoss.tvTakeProfitCenter.text = "+100\n" + getString(R.string.points)
            binding.layoutTakeProfitStopLoss.tvTakeProfitEnd.text = "+500\n" + getString(R.string.points)

            binding.layoutTakeProfitStopLoss.tvStopLossStart.text = "-10\n"+ getString(R.string.points)
            binding.layoutTakeProfitStopLoss.tvStopLossCenter.text = "-100\n" + getString(R.string.points)
            binding.layoutTakeProfitStopLoss.tvStopLossEnd.text = "-500\n" + getString(R.string.points)
        } else {
            binding.layoutTakeProfitStopLoss.tvTakeProfitStart.text = "-10\n"+ getString(R.string.points)
            binding.layoutTakeProfitStopLoss.tvTakeProfitCenter.text = "-100\n" + getString(R.string.points)
            binding.layoutTakeProfitStopLoss.tvTakeProfitEnd.text = "-500\n" + getString(R.string.points)

            binding.layoutTakeProfitStopLoss.tvStopLossStart.text = "+10\n"+ getString(R.string.points)
            binding.layoutTakeProfitStopLoss.tvStopLossCenter.text = "+100\n" + getString(R.string.points)
            binding.layoutTakeProfitStopLoss.tvStopLossEnd.text = "+500\n" + getString(R.string.points)
        }
    }

    /**
     * Binds the at-price quick buttons and labels them minus for cmd "2", "5" and "7", matching
     * adjustOpenPrice, which subtracts for the same set.
     */
    open fun updateOpenPriceButtons() {
        binding.layoutAtPrice.tvAtPriceStart.setOnClickListener(this)
        binding.layoutAtPrice.tvAtPriceCenter.setOnClickListener(this)
        binding.layoutAtPrice.tvAtPriceEnd.setOnClickListener(this)

        when(mPresenter.getOrderData()?.cmd) {
            "2",
            "5",
            "7" -> {
                binding.layoutAtPrice.tvAtPriceStart.text = "-10\n"+ getString(R.string.points)
                binding.layoutAtPrice.tvAtPriceCenter.text = "-100\n" + getString(R.string.points)
                binding.layoutAtPrice.tvAtPriceEnd.text = "-500\n" + getString(R.string.points)
            }
            else -> {
                binding.layoutAtPrice.tvAtPriceStart.text = "+10\n"+ getString(R.string.points)
                binding.layoutAtPrice.tvAtPriceCenter.text = "+100\n" + getString(R.string.points)
                binding.layoutAtPrice.tvAtPriceEnd.text = "+500\n" + getString(R.string.points)
            }
        }
    }

    /**
     * Labels only, since bindListeners binds these buttons. They show minus for "0", "2", "4" and
     * "6"; adjustStopLimitPrice adds for "5", "3" and "7" and subtracts for everything else.
     */
    fun updateStopLimitPriceButtons() {

        // 更新文本
        when (mPresenter.getOrderData()?.cmd) {
            "0", "2", "4", "6" -> {
                binding.tvStopLimitPriceStart.text = "-10\n"+ getString(R.string.points)
                binding.tvStopLimitPriceCenter.text = "-100\n" + getString(R.string.points)
                binding.tvStopLimitPriceEnd.text = "-500\n" + getString(R.string.points)
            }
            else -> {
                binding.tvStopLimitPriceStart.text = "+10\n"+ getString(R.string.points)
                binding.tvStopLimitPriceCenter.text = "+100\n" + getString(R.string.points)
                binding.tvStopLimitPriceEnd.text = "+500\n" + getString(R.string.points)
            }
        }
    }

    /**
     * Moves take-profit (takeOrStop 0) or stop-loss (any other value) by i ticks, i × stePrice.
     * Example: digits 2, i 100, take-profit 1.50, cmd "0" gives 1.50 + 1.00 = 2.50. Ticking the
     * box first seeds an empty field from its range, so the step starts from the bound.
     */
    open fun adjustTakeProfitOrStopLoss(takeOrStop: Int, i: Int) {
        val orderCmd = mPresenter.getOrderData()?.cmd

        // 0: 止盈, 1: 止损
        if (takeOrStop == 0) {
            if (!binding.layoutTakeProfitStopLoss.cbTakeProfit.isChecked) {
                binding.layoutTakeProfitStopLoss.cbTakeProfit.isChecked = true
            }
            val tpText = binding.layoutTakeProfitStopLoss.etTakeProfit.text
            val tpPrice = when(orderCmd) {
                "0", "2", "4", "6" -> NumberUtil.add(tpText.toString(),NumberUtil.multiply(stePrice,i.toString()))
                else -> NumberUtil.sub(tpText.toString(),NumberUtil.multiply(stePrice,i.toString()))
            }

            // A result of 1000000 or more is dropped and the field stays unchanged.
            if (NumberUtil.compare(tpPrice,"1000000") != -1) {
                return
            }
            binding.layoutTakeProfitStopLoss.etTakeProfit.setText(NumberUtil.format(tpPrice, digits, false))
            binding.layoutTakeProfitStopLoss.etTakeProfit.setSelection(binding.layoutTakeProfitStopLoss.etTakeProfit.text.toString().length)

        } else {
            if (!binding.layoutTakeProfitStopLoss.cbStopLoss.isChecked) {
                binding.layoutTakeProfitStopLoss.cbStopLoss.isChecked = true
            }
            val slText = binding.layoutTakeProfitStopLoss.etStopLoss.text
            // 计算新的止损价格
            val slPrice = when(orderCmd) {
                "0", "2", "4", "6" -> NumberUtil.sub(slText.toString(),NumberUtil.multiply(stePrice,i.toString()))
                else -> NumberUtil.add(slText.toString(),NumberUtil.multiply(stePrice,i.toString()))
            }

            // Same 1000000 cap for stop-loss.
            if (NumberUtil.compare(slPrice,"1000000") != -1) {
                return
            }
            binding.layoutTakeProfitStopLoss.etStopLoss.setText(NumberUtil.format(slPrice, digits, false))
            binding.layoutTakeProfitStopLoss.etStopLoss.setSelection(binding.layoutTakeProfitStopLoss.etStopLoss.text.toString().length)

        }
    }

    /**
     * Moves the at-price by i ticks, down for cmd "2", "5" and "7" and up otherwise, keeping only
     * results below 1000000.
     */
    open fun adjustOpenPrice(i: Int) {

        val openText = binding.layoutAtPrice.etAtPrice.text
        val orderCmd = mPresenter.getOrderData()?.cmd

        val price = when(orderCmd) {
            "2", "5", "7" -> NumberUtil.sub(openText.toString(),NumberUtil.multiply(stePrice,i.toString()))
            else -> NumberUtil.add(openText.toString(),NumberUtil.multiply(stePrice,i.toString()))
        }

        if (NumberUtil.compare(price,"1000000") != -1) {
            return
        }
        binding.layoutAtPrice.etAtPrice.setText(NumberUtil.format(price, digits, false))
    }

    /**
     * Moves the stop-limit price by i ticks, up for cmd "5", "3" and "7" and down otherwise, with
     * the same 1000000 cap.
     */
    fun adjustStopLimitPrice(i: Int) {

        val text = binding.etStopLimitPrice.text
        val orderCmd = mPresenter.getOrderData()?.cmd

        val price = when(orderCmd) {
            "5", "3", "7" -> NumberUtil.add(text.toString(),NumberUtil.multiply(stePrice,i.toString()))
            else -> NumberUtil.sub(text.toString(),NumberUtil.multiply(stePrice,i.toString()))
        }

        if (NumberUtil.compare(price,"1000000") != -1) {
            return
        }
        binding.etStopLimitPrice.setText(NumberUtil.format(price, digits, false))
    }



    /**
     * Checks the inputs against the bound texts drawn by onCallback, then submits through the
     * presenter. Each failed check shows a toast and returns without submitting.
     */
    fun validateAndSubmit() {

        // The stop-limit text goes to the presenter before any check, so it is stored even when
        // validation fails.
        mPresenter.setSlPrice(binding.etStopLimitPrice.text.toString())

        // 开仓价格
        val shareProductOpenPriceStr = binding.layoutAtPrice.etAtPrice.text.toString()
        // 开仓价格范围
        val maxOpenPrice =
            binding.layoutAtPrice.tvAtPriceRange.text.toString().replace(">=", "").replace("<=", "")

        // Pending type "<" rejects an at-price that compares as 1 against the bound; any other
        // type rejects one that compares as -1. Equal values pass.
        if (NumberUtil.compare(shareProductOpenPriceStr,maxOpenPrice) == if (mPresenter.getPendingTypeStr() == "<") 1 else -1) {
            ToastUtils.show(getString(R.string.error_at_price_range))
            return
        }

        // 止盈价格
        val stopProfitPriceStr = binding.layoutTakeProfitStopLoss.etTakeProfit.text.toString()
        // 止损价格
        val stopLossPriceStr = binding.layoutTakeProfitStopLoss.etStopLoss.text.toString()
        // 止损、止盈价格范围
        val minStopProfitPriceRange = binding.layoutTakeProfitStopLoss.tvStopLossRange.text.toString().replace(">=", "").replace("<=", "")
        val maxStopProfitPriceRange = binding.layoutTakeProfitStopLoss.tvTakeProfitRange.text.toString().replace(">=", "").replace("<=", "")

        // With num 1 (cmd "7", "5" or "3"), take-profit is rejected above its bound and stop-loss
        // below its bound; -1 flips both. Example with cmd "3": bound 1.15 and entry 1.16 fails.
        val num = if (mPresenter.getOrderData()?.cmd == "7" || mPresenter.getOrderData()?.cmd == "5" || mPresenter.getOrderData()?.cmd == "3") {
            1
        } else {
            -1
        }

        // An unchecked box skips its range check.
        if (binding.layoutTakeProfitStopLoss.cbTakeProfit.isChecked && NumberUtil.compare(stopProfitPriceStr,maxStopProfitPriceRange) == num) {
            ToastUtils.show(getString(R.string.error_take_profit_range))
            return
        }

        if (binding.layoutTakeProfitStopLoss.cbStopLoss.isChecked && NumberUtil.compare(stopLossPriceStr,minStopProfitPriceRange) == -num) {
            ToastUtils.show(getString(R.string.error_stop_loss_range))
            return
        }

        // Unchecked boxes had their fields cleared, so their prices reach the presenter as empty
        // strings.
        mPresenter.tradeOrdersUpdate(stopProfitPriceStr, stopLossPriceStr, shareProductOpenPriceStr)
    }

    /**
     * Opens HtmlActivity with a title, a page URL built from UrlConstants' base URL and path, and
     * a tradeType of 3.
     */
    private fun openMarginFormula() {
        val bundle = Bundle().apply {
            putString("title", getString(R.string.margin_formulas))
            putString("url", UrlConstants.getBaseUrl() + UrlConstants.getUrlPath() + "/socialTrading/marginCalculation")
            putInt("tradeType", 3)
        }
        openActivity(HtmlActivity::class.java,bundle)
    }

    /**
     * When checked, existing text stays, and an empty field is seeded with the stop-loss range
     * bound minus its prefix; when unchecked, the field is cleared. The cursor then moves to the
     * end.
     */
    open fun setStopLossDefault(checked: Boolean) {
        binding.layoutTakeProfitStopLoss.etStopLoss.setText(if (checked) {
            if (TextUtils.isEmpty(binding.layoutTakeProfitStopLoss.etStopLoss.text.toString().trim())) {
                binding.layoutTakeProfitStopLoss.tvStopLossRange.text.toString().replace(">=", "").replace("<=", "")
            } else {
                binding.layoutTakeProfitStopLoss.etStopLoss.text.toString()
            }
        } else {
            null
        })
        binding.layoutTakeProfitStopLoss.etStopLoss.setSelection(binding.layoutTakeProfitStopLoss.etStopLoss.text.toString().length)
    }

    /**
     * Same rules for take-profit, seeded from tvTakeProfitRange.
     */
    open fun setTakeProfitDefault(checked: Boolean) {
        binding.layoutTakeProfitStopLoss.etTakeProfit.setText(if (checked) {
            if (TextUtils.isEmpty(binding.layoutTakeProfitStopLoss.etTakeProfit.text.toString().trim())) {
                binding.layoutTakeProfitStopLoss.tvTakeProfitRange.text.toString().replace(">=", "").replace("<=", "")
            } else {
                binding.layoutTakeProfitStopLoss.etTakeProfit.text.toString()
            }
        } else {
            null
        })
        binding.layoutTakeProfitStopLoss.etTakeProfit.setSelection(binding.layoutTakeProfitStopLoss.etTakeProfit.text.toString().length)
    }

    /**
     * Both checkbox handlers update the field first, then report the toggle to the analytics
     * tracker.
     */
    private fun onStopLossCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        setStopLossDefault(isChecked)
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }

    private fun onTakeProfitCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        setTakeProfitDefault(isChecked)
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }

    /**
     * Unregisters from product-data callbacks and detaches the three watchers added in
     * bindListeners.
     */
    override fun onDestroy() {
        super.onDestroy()
        ProductDataManager.getInstance().removeCallback(this@ModifyOrderActivityMain)
        //移除设置的listener
        takeProfitWatcher?.let {
            binding.layoutTakeProfitStopLoss.etTakeProfit.removeTextChangedListener(it)
        }

        stopLossWatcher?.let {
            binding.layoutTakeProfitStopLoss.etStopLoss.removeTextChangedListener(it)
        }

        openPriceWatcher?.let {
            binding.layoutAtPrice.etAtPrice.removeTextChangedListener(it)
        }
    }
}
