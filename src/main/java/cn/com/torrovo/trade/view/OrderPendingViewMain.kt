/*
 * Drives the pending-order price inputs of an order form. These are a market panel, an at-price
 * input and a stop-limit input; the last two are inflated from stubs the first time they are
 * shown. The trade type from OrderViewModel picks which panels are visible and what the at-price
 * title says. Product refreshes, buy/sell switches and symbol changes recompute the default prices
 * through updatePrice, which then runs a follow-up that fills inputs and hint texts. Each
 * keystroke is trimmed by filterDecimalInput, stored in the view model and compared with the
 * defaults to show a max or min warning, which the two validity checks then read.
 */
package cn.com.torrovo.trade.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.trade.viewmodel.OrderViewModel
import unnamed.OrderPendingStubBinding
import unnamed.OrderPendingViewMainBinding
import unnamed.compareStrings
import unnamed.containsText
import unnamed.formatStringNumber
import unnamed.formatWithDecimals
import unnamed.isEmptyString
import unnamed.orDefault
import unnamed.stringOrDefault

@SuppressLint("NotifyDataSetChanged")
open class OrderPendingViewMain @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    // VB 成员变量
    val mBinding: OrderPendingViewMainBinding by lazy {
        // Inflating with this as parent attaches the layout straight into this ConstraintLayout;
        // initListener in the init block forces this lazy value during construction.
        OrderPendingViewMainBinding.inflate(LayoutInflater.from(context), this)
    }

    private val strStopPrice: String by lazy { context.getString(R.string.stop_price) }
    private val strLimitPrice: String by lazy { context.getString(R.string.limit_price) }
    private val strMaxValue: String by lazy { context.getString(R.string.max_value) }
    private val strMinValue: String by lazy { context.getString(R.string.min_value) }

    /**
     * Normal input background; strokeEtBackground replaces it on either input while a max or min
     * warning is shown.
     */
    private val openOrderEtBackground: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.select_open_order_et_bg)
    }

    private val stopLimitEtBackground: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.select_open_order_et_bg)
    }

    private val strokeEtBackground: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.draw_shape_stroke_cf44040_solid_c0a1e1e1e_c262930_r6)
    }

    /**
     * Assigned only by the inflate listeners in initListener, so they stay null, and every call
     * through them is skipped, until the matching stub is first shown.
     */
    var vsAtPriceBinding: OrderPendingStubBinding? = null
    var vsStopLimitBinding: OrderPendingStubBinding? = null

    /**
     * The getter throws until initViewModel assigns a view model, so the mViewModel?. calls in
     * this class throw rather than yield null when it is unset.
     */
    var mViewModel: OrderViewModel? = null
        get() {
            return field ?: throw RuntimeException("OpenOrderView 未初始化，请调用initOpenOrderView初始化")
        }

    /**
     * Symbol last handled by initPrice; cleared when switching to market so the next initPrice
     * call for the same product is processed again.
     */
    private var symbol: String = ""
    /**
     * True after a symbol change until a refresh leaves a non-empty at-price; while true,
     * updatePrice derives the stop-limit default from atPriceDefault and showProductData
     * overwrites the at-price input.
     */
    private var atPriceNeedsReset: Boolean = false

    /**
     * Set by updatePrice from the view model; the add/sub steps use them as the base and the
     * max/min checks compare against them.
     */
    private var atPriceDefault: String = ""
    private var stopLimitDefault: String = ""

    /**
     * Track each input's focus so the max/min update methods can restore the selected look and the
     * hint visibility.
     */
    private var atPriceSelected = false
    private var stopLimitSelected = false

    /**
     * Live text of the at-price input, empty while its stub is not inflated.
     */
    private val atPrice: String
        get() = vsAtPriceBinding?.inputView?.getInputText() ?: ""

    /**
     * Defaults formatted to the product's digits, shown in the warning labels and the hint texts.
     */
    private var atPriceLimitText: String = ""
    private var stopLimitText: String = ""

    private val stopLimitPrice: String
        get() = vsStopLimitBinding?.inputView?.getInputText() ?: ""

    init {
        initListener()
    }

    /**
     * The hosting MainActivity is the lifecycle owner for every observer, so this view must sit in
     * a MainActivity context or the cast throws.
     */
    private fun observeViewModel() {
        val vm = mViewModel ?: return

        vm.refreshProductDataLiveData?.observe(context as MainActivity) { data ->
            if (data == null) return@observe
            refreshPricesIfNeeded()
        }

        vm.buyOrSellChangeLiveData?.observe(context as MainActivity) { value ->
            if (value == null) return@observe
            updatePrice(::refreshAllPrices)
        }

        vm.tradeTypeChangeLiveData?.observe(context as MainActivity) { type ->
            if (type == null) return@observe
            // 0 market, 1 limit, 2 stop, 3 stop-limit. Making a stub VISIBLE inflates it the first
            // time and fires its listener from initListener, so the binding exists before the
            // input lines below run.
            when (type) {
                0 -> { // Market
                    // Clearing symbol makes the next initPrice call treat the product as new.
                    symbol = ""
                    mBinding.marketPanel.visibility = View.VISIBLE
                    mBinding.atPriceStub.visibility = View.GONE
                    mBinding.stopLimitStub.visibility = View.GONE
                }
                1 -> { // Limit
                    mBinding.marketPanel.visibility = View.GONE
                    mBinding.atPriceStub.visibility = View.VISIBLE
                    mBinding.stopLimitStub.visibility = View.GONE
                    vsAtPriceBinding?.inputView?.inputTitleText = strLimitPrice
                    vsAtPriceBinding?.inputView?.initInputView()
                }
                2 -> { // Stop
                    mBinding.marketPanel.visibility = View.GONE
                    mBinding.atPriceStub.visibility = View.VISIBLE
                    mBinding.stopLimitStub.visibility = View.GONE
                    vsAtPriceBinding?.inputView?.inputTitleText = strStopPrice
                    vsAtPriceBinding?.inputView?.initInputView()
                }
                3 -> { // StopLimit
                    mBinding.marketPanel.visibility = View.GONE
                    mBinding.atPriceStub.visibility = View.VISIBLE
                    mBinding.stopLimitStub.visibility = View.VISIBLE
                    vsAtPriceBinding?.inputView?.inputTitleText = strStopPrice
                    vsAtPriceBinding?.inputView?.initInputView()
                    vsStopLimitBinding?.inputView?.initInputView()
                }
            }
            // After the defaults are recomputed, empty or pending inputs are filled; the reset
            // flag stays set only if the at-price is still empty.
            updatePrice {
                refreshAllPrices()
                atPriceNeedsReset = atPrice.isEmptyString()
            }
        }
    }

    /**
     * Both inputs get the same wiring: focus handling, decimal filtering into the view model, and
     * step buttons.
     */
    private fun initListener() {
        // 监听 StubView 的加载完成事件
        mBinding.atPriceStub.setOnInflateListener { _, inflated ->
            val itemBinding = OrderPendingStubBinding.bind(inflated)
            vsAtPriceBinding = itemBinding
            itemBinding.inputView.apply {
                onFocus = { hasFocus ->
                    vsAtPriceBinding?.inputView?.let { inputView ->
                        inputView.setSelected(hasFocus)
                        // On focus loss a non-empty price is rewritten through formatStringNumber
                        // with the product's digits, 0 when digits is unset.
                        if (!hasFocus && !atPrice.isEmptyString()) {
                            inputView.etInputValue = atPrice.formatStringNumber(mViewModel?.digits.orDefault(0), false)
                        }
                    }
                    atPriceSelected = hasFocus
                    vsAtPriceBinding?.transferTxt?.visibility =
                        if (!hasFocus || vsAtPriceBinding?.maxMinLabel?.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
                    setAtPriceTransferTxt()
                }
                // The Editable is trimmed in place before its text is stored, and the filter also
                // refreshes both inputs' warnings.
                onTextChanged = { edt ->
                    mViewModel?.atPriceInput = edt.filterDecimalInput().toString()
                }
                // Step buttons pass the step quantity and atPriceDefault to the view model, and
                // its result replaces the input text.
                onSubClick = { qty -> subAtPrice(qty) }
                onAddClick = { qty -> addAtPrice(qty) }
            }
        }

        mBinding.stopLimitStub.setOnInflateListener { _, inflated ->
            val itemBinding = OrderPendingStubBinding.bind(inflated)
            vsStopLimitBinding = itemBinding
            itemBinding.inputView.apply {
                // The title is fixed at inflation because this input only ever holds the limit
                // price.
                inputTitleText = this@OrderPendingViewMain.context.getString(R.string.limit_price)
                onFocus = { hasFocus ->
                    vsStopLimitBinding?.inputView?.let { inputView ->
                        inputView.setSelected(hasFocus)
                        if (!hasFocus && !stopLimitPrice.isEmptyString()) {
                            inputView.etInputValue = stopLimitPrice.formatStringNumber(mViewModel?.digits.orDefault(0), false)
                        }
                    }
                    stopLimitSelected = hasFocus
                    vsStopLimitBinding?.transferTxt?.visibility =
                        if (!hasFocus || vsStopLimitBinding?.maxMinLabel?.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
                    updateStopLimitTransferTxt()
                }
                onTextChanged = { edt ->
                    mViewModel?.stopLimitPriceInput = edt.filterDecimalInput().toString()
                }
                onSubClick = { qty -> subStopLimitPrice(qty) }
                onAddClick = { qty -> addStopLimitPrice(qty) }
            }
        }
    }

    /**
     * Runs from refreshAllPrices after updatePrice has set the defaults; the stop-limit input is
     * only touched for type 3, and then also filled when it is merely empty.
     */
    private fun showProductData() {
        if (atPriceNeedsReset) vsAtPriceBinding?.inputView?.etInputValue = atPriceDefault

        if (mViewModel?.tradeTypeIndex == 3) {
            if (atPriceNeedsReset || stopLimitPrice.isEmptyString()) {
                vsStopLimitBinding?.inputView?.etInputValue = stopLimitDefault
            }
        }
    }

    /**
     * Recomputes the defaults for any non-market type, then always runs endFlow, even for market
     * orders. The stop-limit default is derived from the at-price that will be in effect: the
     * default while a reset is pending or the input is empty, otherwise the typed price.
     */
    fun updatePrice(endFlow: (() -> Unit)? = null) {
        val vm = mViewModel
        if (vm == null || vm.tradeTypeIndex != 0) {
            atPriceDefault = vm?.defaultAtPrice.stringOrDefault()
            atPriceLimitText = atPriceDefault.formatWithDecimals(mViewModel?.digits ?: -1)

            val tmpAtPrice = if (atPriceNeedsReset || atPrice.isEmptyString()) {
                atPriceDefault
            } else {
                atPrice
            }
            stopLimitDefault = vm?.getStopLimitPrice(tmpAtPrice).stringOrDefault()
            stopLimitText = stopLimitDefault.formatWithDecimals(mViewModel?.digits ?: -1)
        }

        endFlow?.invoke()
    }

    fun addAtPrice(quantity: String) {
        vsAtPriceBinding?.inputView?.etInputValue =
            mViewModel?.addPendingPrice(quantity, atPriceDefault).stringOrDefault()
    }

    fun addStopLimitPrice(quantity: String) {
        vsStopLimitBinding?.inputView?.etInputValue =
            mViewModel?.addPendingPrice(quantity, stopLimitDefault).stringOrDefault()
    }

    /**
     * Buy limit and sell stop warn when the at-price is below the default; buy stop and sell limit
     * warn when it is above. Any index other than 1 takes the stop branch.
     */
    fun refreshAtPriceState() {
        if (mViewModel?.tradeType == "1") {
            if (mViewModel?.tradeTypeIndex == 1) {
                // limit buy
                updateAtPriceMinState()
            } else {
                // stop buy
                updateAtPriceMaxState()
            }
        } else {
            if (mViewModel?.tradeTypeIndex == 1) {
                // limit sell
                updateAtPriceMaxState()
            } else {
                // stop sell
                updateAtPriceMinState()
            }
        }
    }

    // 限制小数位数和整数位数
    fun Editable.filterDecimalInput(): Editable {
        // Trims the Editable in place. With digits 2, typing 4 after 1.23 gives index 1,
        // currentDecimal 3 and endIndex 4, so delete(4, 5) drops the extra digit and leaves 1.23.
        // Each call removes only one character.
        val text = toString()

        if (text.containsText(".")) {
            val index = text.lastIndexOf(".")
            val currentDecimal = text.length - index - 1
            if (currentDecimal > mViewModel?.digits.orDefault()) {
                val endIndex = mViewModel?.digits.orDefault() + index + 1
                if (endIndex + 1 <= length) {
                    delete(mViewModel?.digits.orDefault() + index + 1, endIndex + 1)
                }
            }
            // More than 9 characters before the dot removes the one just before the dot; without a
            // dot the last character goes once the length exceeds 9, which caps typing at 9
            // integer digits.
            if (index > 9) {
                if ((index - 1) in 0..length && index in 0..length) {
                    delete(index - 1, index)
                }
            }
        } else if (text.length > 9) {
            delete(text.length - 1, text.length)
        }
        // Both warning refreshes run on every edit of either input; they read the live input
        // texts, so each reflects the current values.
        refreshAtPriceState()
        refreshStopLimitState()
        return this
    }

    /**
     * Shows the formatted default as the maximum and the stroke background when compareStrings
     * returns 1 for the typed price against the default. Otherwise it restores the normal
     * background, the focus look and the hint visibility from atPriceSelected.
     */
    fun updateAtPriceMaxState() {
        if (atPrice.compareStrings(atPriceDefault) == 1) {
            vsAtPriceBinding?.maxMinLabel?.text = "${strMaxValue} : $atPriceLimitText"
            vsAtPriceBinding?.transferTxt?.visibility = View.INVISIBLE
            vsAtPriceBinding?.maxMinLabel?.visibility = View.VISIBLE
            vsAtPriceBinding?.inputView?.background = strokeEtBackground
        } else {
            vsAtPriceBinding?.transferTxt?.visibility = if (atPriceSelected) View.VISIBLE else View.INVISIBLE
            vsAtPriceBinding?.maxMinLabel?.visibility = View.GONE
            vsAtPriceBinding?.inputView?.background = openOrderEtBackground
            vsAtPriceBinding?.inputView?.setSelected(atPriceSelected)
        }
    }

    /**
     * Same pattern for a -1 result, labelling the default as the minimum.
     */
    fun updateAtPriceMinState() {
        if (atPrice.compareStrings(atPriceDefault) == -1) {
            vsAtPriceBinding?.maxMinLabel?.text = "${strMinValue} : $atPriceLimitText"
            vsAtPriceBinding?.transferTxt?.visibility = View.INVISIBLE
            vsAtPriceBinding?.maxMinLabel?.visibility = View.VISIBLE
            vsAtPriceBinding?.inputView?.background = strokeEtBackground
        } else {
            vsAtPriceBinding?.transferTxt?.visibility = if (atPriceSelected) View.VISIBLE else View.INVISIBLE
            vsAtPriceBinding?.maxMinLabel?.visibility = View.GONE
            vsAtPriceBinding?.inputView?.background = openOrderEtBackground
            vsAtPriceBinding?.inputView?.setSelected(atPriceSelected)
        }
    }

    /**
     * The stop-limit price is flagged when below its default on buys and above it on sells,
     * whatever the order type.
     */
    fun refreshStopLimitState() {
        if (mViewModel?.tradeType == "1") {
            // buy
            updateStopLimitMinState()
        } else {
            // sell
            updateStopLimitMaxState()
        }
    }

    /**
     * Same pattern as the at-price checks, using stopLimitDefault, stopLimitText and
     * stopLimitSelected.
     */
    fun updateStopLimitMaxState() {
        if (stopLimitPrice.compareStrings(stopLimitDefault) == 1) {
            vsStopLimitBinding?.maxMinLabel?.text = "${strMaxValue} : $stopLimitText"
            vsStopLimitBinding?.transferTxt?.visibility = View.INVISIBLE
            vsStopLimitBinding?.maxMinLabel?.visibility = View.VISIBLE
            vsStopLimitBinding?.inputView?.background = strokeEtBackground
        } else {
            vsStopLimitBinding?.transferTxt?.visibility = if (stopLimitSelected) View.VISIBLE else View.INVISIBLE
            vsStopLimitBinding?.maxMinLabel?.visibility = View.GONE
            vsStopLimitBinding?.inputView?.background = stopLimitEtBackground
            vsStopLimitBinding?.inputView?.setSelected(stopLimitSelected)
        }
    }

    fun updateStopLimitMinState() {
        if (stopLimitPrice.compareStrings(stopLimitDefault) == -1) {
            vsStopLimitBinding?.maxMinLabel?.text = "${strMinValue} : $stopLimitText"
            vsStopLimitBinding?.transferTxt?.visibility = View.INVISIBLE
            vsStopLimitBinding?.maxMinLabel?.visibility = View.VISIBLE
            vsStopLimitBinding?.inputView?.background = strokeEtBackground
        } else {
            vsStopLimitBinding?.transferTxt?.visibility = if (stopLimitSelected) View.VISIBLE else View.INVISIBLE
            vsStopLimitBinding?.maxMinLabel?.visibility = View.GONE
            vsStopLimitBinding?.inputView?.background = stopLimitEtBackground
            vsStopLimitBinding?.inputView?.setSelected(stopLimitSelected)
        }
    }

    /**
     * Either binding may still be null; those calls are then skipped.
     */
    fun clearEtFocus() {
        vsStopLimitBinding?.inputView?.clearEtFocus()
        vsAtPriceBinding?.inputView?.clearEtFocus()
    }

    /**
     * Market orders skip everything. Otherwise the defaults are recomputed, inputs are refilled
     * only while a reset is pending, and warnings are refreshed only for stubs currently visible,
     * followed by both hint texts.
     */
    fun refreshPricesIfNeeded() {
        if (mViewModel?.tradeTypeIndex == 0) return

        updatePrice {
            if (atPriceNeedsReset) {
                refreshAllPrices()
                atPriceNeedsReset = atPrice.isEmptyString()
            }

            if (mBinding.atPriceStub.visibility == View.VISIBLE) {
                refreshAtPriceState()
            }

            if (mBinding.stopLimitStub.visibility == View.VISIBLE) {
                refreshStopLimitState()
            }

            refreshTransferTexts()
        }
    }

    /**
     * Null or repeated product data is ignored. A new symbol empties the stop-limit input
     * directly, while the at-price input is replaced through the reset flag. Under market type the
     * flag stays set until a later refresh applies it.
     */
    fun initPrice(productData: ShareProductData?) {
        if(productData == null) return
        if(symbol != productData.symbol) {
            symbol = productData.symbol
            // 清空上次的 input view
            vsStopLimitBinding?.inputView?.etInputValue = ""

            atPriceNeedsReset = true

            refreshPricesIfNeeded()
        }
    }

    /**
     * Each call registers another set of LiveData observers on top of any earlier ones.
     */
    fun initViewModel(viewModel: OrderViewModel) {
        this.mViewModel = viewModel
        observeViewModel()
    }

    /**
     * Valid means no max/min warning, a visible input and a non-empty price. An uninflated stub
     * gives false, since the let chain yields null rather than true.
     */
    fun isAtPriceValid(): Boolean {
        return if (mViewModel?.tradeTypeIndex == 0) {
            true // 市价单不需要校验价格
        } else {
            val isVisible = vsAtPriceBinding?.maxMinLabel?.let { it.visibility != View.VISIBLE } == true &&
                    vsAtPriceBinding?.inputView?.visibility == View.VISIBLE &&
                    !atPrice.isEmptyString()
            isVisible
        }
    }

    /**
     * Only stop-limit orders need the second price; every other type passes.
     */
    fun isStopLimitPriceValid(): Boolean {
        return if (mViewModel?.tradeTypeIndex == 3) { // StopLimit
            val isStopLimitValid =
                vsStopLimitBinding?.maxMinLabel?.let { it.visibility != View.VISIBLE } == true &&
                vsStopLimitBinding?.inputView?.visibility == View.VISIBLE &&
                !stopLimitPrice.isEmptyString()
            isStopLimitValid
        } else {
            true
        }
    }

    /**
     * Decrement counterpart of addAtPrice, also based on atPriceDefault.
     */
    fun subAtPrice(quantity: String) {
        vsAtPriceBinding?.inputView?.etInputValue =
            mViewModel?.subPendingPrice(quantity, atPriceDefault).stringOrDefault()
    }

    fun subStopLimitPrice(quantity: String) {
        vsStopLimitBinding?.inputView?.etInputValue =
            mViewModel?.subPendingPrice(quantity, stopLimitDefault).stringOrDefault()
    }

    /**
     * Rewrites the hint only while it is visible. Buy limit and sell stop show ≥, buy stop and
     * sell limit show ≤, matching the warning direction in refreshAtPriceState.
     */
    open fun setAtPriceTransferTxt() {
        if (vsAtPriceBinding?.transferTxt?.visibility != View.VISIBLE) return
        vsAtPriceBinding?.transferTxt?.text = if (mViewModel?.tradeType == "1") {
            // buy
            if (mViewModel?.tradeTypeIndex == 1) {
                "${strLimitPrice} ≥ $atPriceLimitText"
            } else {
                "${strStopPrice} ≤ $atPriceLimitText"
            }
        } else {
            // sell
            if (mViewModel?.tradeTypeIndex == 1) {
                "${strLimitPrice} ≤ $atPriceLimitText"
            } else {
                "${strStopPrice} ≥ $atPriceLimitText"
            }
        }
    }

    /**
     * No-op for market orders; fills the inputs from the defaults, then refreshes both hints.
     */
    fun refreshAllPrices() {
        if (mViewModel?.tradeTypeIndex == 0) return
        showProductData()
        refreshTransferTexts()
    }

    /**
     * Buys show ≥ and sells ≤ against the formatted stop-limit default, matching
     * refreshStopLimitState.
     */
    fun updateStopLimitTransferTxt() {
        if (vsStopLimitBinding?.transferTxt?.visibility != View.VISIBLE) return
        vsStopLimitBinding?.transferTxt?.text = if (mViewModel?.tradeType == "1") {
            "${strLimitPrice} ≥ $stopLimitText"
        } else {
            "${strLimitPrice} ≤ $stopLimitText"
        }
    }

    /**
     * Each setter returns early when its hint is hidden, so only the visible hints change.
     */
    fun refreshTransferTexts() {
        setAtPriceTransferTxt()
        updateStopLimitTransferTxt()
    }

}
