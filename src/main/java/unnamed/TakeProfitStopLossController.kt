/*
 * Runs the stop-loss panel of a take-profit/stop-loss bottom dialog. It keeps the price field and
 * the compute-mode field (PNL or OFFSET) derived from each other, and checks the price against a
 * side-dependent reference price. On lifecycle create it fills the panel from the view model's
 * order and then registers the widget callbacks. Price edits recompute the mode text through
 * setModeTextNotUpdatePriceText, and mode edits recompute the price through
 * setPriceTextNotUpdateModeText. Every validation outcome is reported through onResult: true when
 * the panel is unchecked or the price passes, false on an error.
 */
package unnamed

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import cn.com.torrovo.R
import cn.com.torrovo.trade.dialog.BottomTakeProfitStopLossDialog
import cn.com.torrovo.trade.viewmodel.TakeProfitStopLossViewModel
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.widget.dialog.BottomItemBean
import cn.com.torrovo.widget.dialog.base.BottomListDialog

internal class TakeProfitStopLossController(
    private val activity: FragmentActivity,
    private val dialog: BottomTakeProfitStopLossDialog,
    private val view: DialogTakeProfitStopLossBinding,
    private val viewModel: TakeProfitStopLossViewModel,
    private val onResult: ((Boolean) -> Unit)?
) : BaseController(), BaseFragment2 {
    /**
     * Theme colors are resolved lazily from the activity on first use. They are used only when
     * building the tip text.
     */
    private val tipsColor by lazy { resolveTipsColor() }
    private val highlightColor by lazy { resolveHighlightColor() }
    /**
     * A new dialog is built on every showComputeModeDialog call, and the adapter's click handler
     * dismisses whichever one is stored here.
     */
    var listDialog: BottomListDialog? = null
    /**
     * The LinkedHashMap's insertion order sets the row order. computeModeList (keys) and
     * getComputeModeIndex (values) rely on that shared order to line up positions.
     */
    private val computeModeMap by lazy { createComputeModeMap() }
    private val computeModeList by lazy { computeModeMap.keys.toMutableList() }
    /**
     * The adapter is built once, on the first dialog open, so its initial checked index comes from
     * the mode current at that moment.
     */
    private val listAdapter by lazy { createListAdapter() }

    /**
     * The qualified super call selects BaseFragment2's onCreate. bindOrder runs before
     * bindListeners, so the initial values it sets are not routed through the controller's
     * handlers.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super<BaseFragment2>.onCreate(owner)
        bindOrder()
        bindListeners()
    }

    /**
     * Without an order the panel is left unconfigured.
     */
    private fun bindOrder() {
        val orderData = viewModel.orderBean ?: return

        view.viewStopLoss.initData(viewModel.productData, orderData)
        view.viewStopLoss.setTitle(activity.getString(R.string.stop_loss))
        view.viewStopLoss.setCurrentComputeMode(ComputeMode.PNL)
        // The box is checked only when the stored stop loss is above zero. For example, sl
        // "1.2345" checks it and pre-fills the price, while "0" leaves it unchecked.
        val isChecked = orderData.sl.toDoubleOr() > 0
        view.viewStopLoss.setSelectedItem(isChecked)
        // The spaces are stripped, so "Price (USD)" becomes "Price(USD)".
        view.viewStopLoss.setPriceEditTitle(("" + activity.getString(R.string.price) + " (" + orderData.priceCurrency + ")").replace(" ", "").ifNull())
        view.viewStopLoss.setPriceEditHint(("" + activity.getString(R.string.price) + " (" + orderData.priceCurrency + ")").replace(" ", "").ifNull())
        if (isChecked) {
            view.viewStopLoss.setPriceTextNotUpdateModeText(orderData.sl.orEmpty())
        }
        // applySelectedState may fill in the default price, so the mode text is computed
        // afterwards from the final price.
        applySelectedState(isChecked)
        updateModeText()
    }

    private fun createComputeModeMap(): LinkedHashMap<BottomItemBean, ComputeMode> =
        TakeProfitStopLossUtil.createModeMap(activity)

    fun bindListeners() {
        view.viewStopLoss.setOnTitleActionClickListener { onTitleActionClick(it) }
        view.viewStopLoss.setOnPriceTextChangedListener { onPriceTextChanged(it) }
        view.viewStopLoss.setOnModeFocusChangeListener { onModeFocusChanged(it) }
        view.viewStopLoss.setOnComputeModeTextChangedListener { onComputeModeTextChanged(it) }
        view.viewStopLoss.setOnSelectedItemListener { onSelectedItemChanged(it) }
        view.viewStopLoss.setAddOperator { text, mode -> onAddOperator(text, mode) }
        view.viewStopLoss.setSubOperator { text, mode -> onSubOperator(text, mode) }
    }

    /**
     * Derives the price from the mode input using the current mode. An unchecked panel clears the
     * price instead.
     */
    private fun updatePriceText() {
        if (!view.viewStopLoss.isSelectedItem()) {
            view.viewStopLoss.setPriceTextNotUpdateModeText("")
            return
        }
        val modeInput = view.viewStopLoss.modeEditText
        val priceText = when (view.viewStopLoss.getCurrentComputeMode()) {
            ComputeMode.PNL -> {
                buildPnlValueText(modeInput)
            }
            ComputeMode.OFFSET -> {
                buildOffsetValueText(modeInput)
            }
        }
        view.viewStopLoss.setPriceTextNotUpdateModeText(priceText)
    }

    /**
     * isZeroPrice is true unless compareStrings reports the price above "0" (result 1). An empty
     * field (read as "0"), zero or a negative price therefore shows a formatted zero rather than a
     * computed value.
     */
    private fun updateModeText() {
        if (!view.viewStopLoss.isSelectedItem()) {
            view.viewStopLoss.setModeTextNotUpdatePriceText("")
            return
        }
        val priceText = view.viewStopLoss.priceEditText
        val priceValue = priceText.orDefault("0")
        val isZeroPrice = priceValue.compareStrings("0") != 1
        val modeText = when (view.viewStopLoss.getCurrentComputeMode()) {
            ComputeMode.PNL -> {
                if (isZeroPrice) "0".formatAmount() else buildPnlPriceText()
            }
            ComputeMode.OFFSET -> {
                if (isZeroPrice) "0".formatStringNumber(2) else buildOpenPriceText()
            }
        }
        view.viewStopLoss.setModeTextNotUpdatePriceText(modeText)
    }

    /**
     * Returns zero formatted to viewModel.digits when there is no product data. Otherwise
     * offsetText works from the order's open price and the typed offset.
     */
    private fun buildOffsetValueText(input: String): String {
        val productData = viewModel.productData ?: return "0".formatStringNumber(viewModel.digits)
        val openPrice = viewModel.orderBean?.openPrice.ifNull()
        return TakeProfitStopLossUtil.offsetText(openPrice, input, viewModel.digits)
    }

    /**
     * Any missing product, order or volume yields a formatted zero. The side goes to the util as
     * "0" for buy and "1" for sell.
     */
    private fun buildPnlValueText(input: String): String {
        val productData = viewModel.productData ?: return "0".formatStringNumber(viewModel.digits)
        val orderData = viewModel.orderBean ?: return "0".formatStringNumber(viewModel.digits)
        val volume = orderData.volume ?: return "0".formatStringNumber(viewModel.digits)
        val openPrice = viewModel.orderBean?.openPrice.ifNull()
        val operation = if (viewModel.isBuy) "0" else "1"
        return TakeProfitStopLossUtil.calculatePnlValue(productData, openPrice, volume, operation, input, viewModel.digits)
    }

    /**
     * This is the reverse of buildPnlValueText: it turns the current price text into a PnL, using
     * the same inputs and side code.
     */
    private fun buildPnlPriceText(): String {
        val productData = viewModel.productData ?: return "0".formatStringNumber(viewModel.digits)
        val orderData = viewModel.orderBean ?: return "0".formatStringNumber(viewModel.digits)
        val volume = orderData.volume ?: return "0".formatStringNumber(viewModel.digits)
        val openPrice = viewModel.orderBean?.openPrice.ifNull()
        val operation = if (viewModel.isBuy) "0" else "1"
        return TakeProfitStopLossUtil.pnlText(productData, openPrice, volume, operation, view.viewStopLoss.priceEditText)
    }

    /**
     * Its fallback is formatted to 2 decimals, not to viewModel.digits as in the PNL builders.
     */
    private fun buildOpenPriceText(): String {
        val productData = viewModel.productData ?: return "0".formatStringNumber(2)
        val openPrice = viewModel.orderBean?.openPrice.ifNull()
        return TakeProfitStopLossUtil.openPriceText(openPrice, view.viewStopLoss.priceEditText)
    }

    private fun createListAdapter(): CheckableListAdapter {
        val adapter = CheckableListAdapter(activity, computeModeList, getComputeModeIndex())
        // Items missing from the map are ignored. Choosing the current mode only dismisses the
        // dialog. A new mode recomputes the mode text from the existing price and leaves the price
        // itself unchanged.
        adapter.setOnItemClickListener { position, item ->
            val selectedMode = computeModeMap[item] ?: return@setOnItemClickListener
            if (view.viewStopLoss.getCurrentComputeMode() == selectedMode) {
                listDialog?.dismissDialog()
                return@setOnItemClickListener
            }
            view.viewStopLoss.setCurrentComputeMode(selectedMode)
            updateModeText()
            listDialog?.dismissDialog()
        }
        return adapter
    }

    /**
     * Position of the current mode in map order, which matches the adapter's row order. It is -1
     * if the mode is absent.
     */
    private fun getComputeModeIndex(): Int = computeModeMap.values.toList().indexOf(view.viewStopLoss.getCurrentComputeMode())

    private fun showComputeModeDialog() {
        // A fresh dialog is built each time, but it reuses the single lazily built adapter.
        listDialog = BottomListDialog.BottomListDialogBuilder(activity)
            .setTitle(activity.getString(R.string.tp_sl_settings))
            .setAdapter(listAdapter)
            .build()
        listDialog?.showDialog()
    }

    private fun onTitleActionClick(item: ComputeMode) {
        showComputeModeDialog()
    }

    /**
     * Every price change re-derives the mode text and re-runs validation, so onResult follows each
     * edit.
     */
    private fun onPriceTextChanged(text: CharSequence?) {
        updateModeText()
        validateAndSubmit()
    }

    /**
     * Focus entering the mode field derives the price from it. Focus leaving re-derives the mode
     * text from the price, which reformats what was typed.
     */
    private fun onModeFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            updatePriceText()
        } else {
            updateModeText()
        }
    }

    private fun onComputeModeTextChanged(text: CharSequence?) {
        updatePriceText()
    }

    /**
     * The soft keyboard is hidden through the dialog's host window after the check state changes.
     */
    private fun onSelectedItemChanged(isSelected: Boolean) {
        applySelectedState(isSelected)
        updateModeText()
        KeyboardUtil.hideSoftInput(dialog.hostWindow)
    }

    /**
     * The plus and minus buttons step the price by viewModel.minProfit and then refresh the mode
     * text. The lambda arguments are not read.
     */
    private fun onAddOperator(view: String, mode: ComputeMode?) {
        this.view.viewStopLoss.setPriceTextNotUpdateModeText(this.getAddPriceText())
        updateModeText()
    }

    private fun onSubOperator(view: String, mode: ComputeMode?) {
        this.view.viewStopLoss.setPriceTextNotUpdateModeText(this.getSubPriceText())
        updateModeText()
    }

    /**
     * An empty field starts from the default price instead of stepping. For example, "1.2340" plus
     * minProfit "0.0001" at 4 digits gives "1.2341".
     */
    private fun getAddPriceText(): String {
        val priceText = view.viewStopLoss.priceEditText
        if (priceText.isEmpty()) {
            return getDefaultPriceText()
        }
        return priceText.addStrings(viewModel.minProfit).formatStringNumber(viewModel.digits, false)
    }

    /**
     * An empty field starts from the default price. A price not above zero becomes empty instead
     * of being stepped further down.
     */
    private fun getSubPriceText(): String {
        val priceText = view.viewStopLoss.priceEditText
        if (priceText.isEmpty()) {
            return getDefaultPriceText()
        }
        val compare = priceText.compareStrings("0")
        if (compare != 1) {
            return ""
        }
        return priceText.subtractStrings(viewModel.minProfit).formatStringNumber(viewModel.digits, false)
    }

    /**
     * When checked, the existing price is kept, or the default price is used if the field is
     * empty. When unchecked, the field is cleared. Validation runs only in the checked case.
     */
    private fun applySelectedState(isSelected: Boolean) {
        var priceText = view.viewStopLoss.priceEditText
        val defaultPriceText = getDefaultPriceText()
        val value = priceText
        val text = if (isSelected) {
            if (TextUtils.isEmpty(value)) defaultPriceText else value
        } else {
            ""
        }
        view.viewStopLoss.setPriceTextNotUpdateModeText(text)
        if (isSelected) {
            validateAndSubmit()
        }
    }

    /**
     * An unchecked panel always reports success. The reference price is the side's price with the
     * stop level applied.
     */
    private fun validateAndSubmit() {
        if (!view.viewStopLoss.isSelectedItem()) {
            onResult?.invoke(true)
            return
        }
        val priceText = view.viewStopLoss.priceEditText
        val referencePrice = getDefaultPriceText()
        val referenceType = TradeFormatUtils.toTradeSide(viewModel.isBuy)
        // compareType is 1 for sell and -1 for buy. It is passed negated, so buy sends 1 and sell
        // sends -1.
        val compareType = if (referenceType == TradeDirection.TRADE_SELL) 1 else -1
        TakeProfitStopLossUtil.validate(
            activity,
            priceText,
            referencePrice,
            -compareType,
            { onConfirmSuccess() },
            { onValidSuccess() },
            { msg -> onValidError(msg) }
        )
    }

    /**
     * Passing confirmation hides the tip and reports success.
     */
    private fun onConfirmSuccess() {
        view.viewStopLoss.showTips(false)
        onResult?.invoke(true)
    }

    /**
     * A valid price shows the descriptive tip in the muted color and reports success.
     */
    private fun onValidSuccess() {
        showTipsForOrder()
        view.viewStopLoss.setTipsTextColor(tipsColor)
        view.viewStopLoss.checkPriceEditFocus()
        onResult?.invoke(true)
    }

    /**
     * An error shows the message in the error color, marks the price field as errored and reports
     * failure.
     */
    private fun onValidError(msg: String) {
        view.viewStopLoss.showTips(true, msg)
        view.viewStopLoss.setTipsTextColor(ContextCompat.getColor(activity, R.color.cf44040))
        view.viewStopLoss.setPriceEditState(FocusState.ERROR)
        onResult?.invoke(false)
    }

    /**
     * Builds the tip from three parts: the trigger price, the market-order wording and the
     * estimated PnL in the user's currency, each highlighted. Both the price and the value show
     * "--" when the price is not above zero.
     */
    private fun showTipsForOrder() {
        val orderData = viewModel.orderBean ?: return
        val priceText = view.viewStopLoss.priceEditText
        val priceValue = priceText.orDefault("0")
        val isZeroPrice = priceValue.compareStrings("0") != 1
        val priceSymbol = "--"
        val price = if (isZeroPrice) priceSymbol else "$priceText ${orderData.priceCurrency}".replace(" ", "").ifNull()
        val priceText2 = buildPnlPriceText()
        // A PnL of zero or more gets a "+" prefix. For example, "12.5" shows as "+12.5…" while
        // "-12.5" keeps its own sign.
        val isPositive = priceText2.compareStrings("0") != -1
        val symbol = "--"
        val value = if (!isZeroPrice) {
            val prefix = if (isPositive) "+" else ""
            "$prefix${priceText2.formatAmount()} ${UserSession.getCurrencyType()}".replace(" ", "").ifNull()
        } else {
            symbol
        }
        val marketOrderStr = activity.getString(R.string.market_order)
        val fullStr = activity.getString(R.string.when_the_last_x_it_will_and_the_will_be_x, price, marketOrderStr, value)
        val spannable = SpannableString(fullStr)
        // indexOf finds the first occurrence only. Each span is skipped when its text is not found
        // (-1).
        val text1Index = fullStr.indexOf(price)
        if (text1Index != -1) {
            spannable.setSpan(
                ForegroundColorSpan(highlightColor),
                text1Index,
                text1Index + price.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        val text2Index = fullStr.indexOf(marketOrderStr)
        if (text2Index != -1) {
            spannable.setSpan(
                ForegroundColorSpan(highlightColor),
                text2Index,
                text2Index + marketOrderStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        val text3Index = TakeProfitStopLossUtil.findSpanStart(fullStr, value, 2)
        if (text3Index != -1) {
            // A PnL below zero uses one color resource, and zero or above uses the other.
            val colorId = if (priceText2.compareStrings("0") == -1) R.color.cf44040 else R.color.c00c79c
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(activity, colorId)),
                text3Index,
                text3Index + value.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        view.viewStopLoss.showTips(true, spannable)
    }

    private fun resolveHighlightColor(): Int =
        ContextColorUtils.getAttrColor(activity, R.attr.color_c1e1e1e_cebffffff)

    private fun resolveTipsColor(): Int =
        ContextColorUtils.getAttrColor(activity, R.attr.color_c731e1e1e_c61ffffff)

    /**
     * The side's market price offset by the product's stop level, formatted by TradeFormatUtils.
     * It is empty when there is no product data.
     */
    fun getDefaultPriceText(): String {
        val productData = viewModel.productData ?: return ""
        return TradeFormatUtils.formatTradeSidePrice(
            productData,
            TradeFormatUtils.toTradeSide(viewModel.isBuy),
            TradeFormatUtils.formatStopLevel(productData)
        )
    }

    /** The bound a stop loss may not pass on submit: the side's price with the stop level. */
    fun stopLossLimitPrice(): String = getDefaultPriceText()

    /**
     * Confirming re-runs validation, so onResult carries the final state.
     */
    override fun onConfirm() {
        validateAndSubmit()
    }
}
