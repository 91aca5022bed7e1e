/*
 * Drives the take-profit section of a take-profit/stop-loss bottom dialog. onCreate first fills
 * the take-profit view from the view model's order and product data, then registers listeners. The
 * view holds two linked inputs: a price, and a mode value shown either as PnL or as an offset.
 * Each listener recomputes one input from the other. Every price change is checked against the
 * market price with the stop level by submitPrice, which reports acceptance through onResult; the
 * dialog's confirm runs the same check. A bottom list dialog switches the compute mode.
 */
package unnamed

import android.text.Spannable
import android.text.SpannableString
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

class TakeProfitStopLossPresenter(
    private val activity: FragmentActivity,
    private val dialogView: BottomTakeProfitStopLossDialog,
    private val layout: DialogTakeProfitStopLossBinding,
    private val viewModel: TakeProfitStopLossViewModel,
    private val onResult: ((Boolean) -> Unit)?,
) : BaseController(), BaseFragment2 {

    /**
     * These theme colours are resolved on first use. highlightColor tints the tips when the price
     * is empty, and defaultColor marks the price and the order-type word inside the tips.
     */
    private val highlightColor by lazy { ContextColorUtils.getAttrColor(activity, R.attr.color_c731e1e1e_c61ffffff) }
    private val defaultColor by lazy { ContextColorUtils.getAttrColor(activity, R.attr.color_c1e1e1e_cebffffff) }

    /**
     * The map keeps insertion order, which the list dialog's rows and getCurrentModeIndex both
     * rely on.
     */
    private val modeMap: LinkedHashMap<BottomItemBean, ComputeMode> by lazy {
        TakeProfitStopLossUtil.createModeMap(activity)
    }
    private val modeNames: List<BottomItemBean> by lazy { modeMap.keys.toList() }
    /**
     * Built on the first showModeDialog; its checked index is taken from the view's mode at that
     * moment.
     */
    private val adapter: CheckableListAdapter by lazy {
        CheckableListAdapter(activity, modeNames, getCurrentModeIndex()).also { adapter ->
            adapter.setOnItemClickListener { _, item ->
                val modeState = modeMap[item] ?: return@setOnItemClickListener
                // Picking the mode already in use only closes the dialog. Any other pick switches
                // the mode and recomputes the mode text from the current price.
                if (layout.viewTakeProfit.getCurrentComputeMode() == modeState) {
                    dialog?.dismissDialog()
                    return@setOnItemClickListener
                }
                layout.viewTakeProfit.setCurrentComputeMode(modeState)
                refreshModeText()
                dialog?.dismissDialog()
            }
        }
    }
    /**
     * Stays null until the mode dialog is first shown.
     */
    private var dialog: BottomListDialog? = null

    /**
     * Built from product data as the opposite-side price plus the stop level. It is empty when
     * there is no product data.
     */
    val marketPriceText: String
        get() = viewModel.productData?.let { pd ->
            TradeFormatUtils.formatOppositeSidePrice(
                pd,
                TradeFormatUtils.toTradeSide(viewModel.isBuy),
                TradeFormatUtils.formatStopLevel(pd)
            )
        }.orEmpty()
    /** The bound a take profit may not pass on submit: the market price with the stop level. */
    fun takeProfitLimitPrice(): String = marketPriceText

    /**
     * Used by the "+" button. An empty price starts from the market price. Otherwise it adds
     * minProfit and formats to digits, e.g. "1.2340" + "0.0001" with 4 digits gives "1.2341".
     */
    private val profitPriceText
        get() = layout.viewTakeProfit.priceEditText.let { pe ->
            if (pe.isEmpty()) {
                marketPriceText
            } else {
                pe.addStrings(viewModel.minProfit).formatStringNumber(viewModel.digits, false)
            }
        }
    /**
     * Used by the "−" button. An empty price starts from the market price, and a price not above
     * zero is cleared. Otherwise it subtracts minProfit, e.g. "1.2340" gives "1.2339"; "0.0001"
     * gives "0.0000", which the next press clears.
     */
    private val defaultPriceText
        get() = layout.viewTakeProfit.priceEditText.let { pe ->
            if (pe.isEmpty()) {
                marketPriceText
            } else if (compareStrings(pe, "0") != 1) {
                ""
            } else {
                pe.subtractStrings(viewModel.minProfit).formatStringNumber(viewModel.digits)
            }
        }
    /**
     * Mode text for OFFSET, derived from the typed price. Without product data it is zero at the
     * product's digits.
     */
    private fun getOpenPriceText(): String {
        if (viewModel.productData == null) {
            return "0".formatStringNumber(viewModel.digits)
        }
        return TakeProfitStopLossUtil.openPriceText(
            openPrice = viewModel.orderBean?.openPrice.orEmpty(),
            currentPrice = layout.viewTakeProfit.priceEditText,
        )
    }
    /**
     * PnL of closing at the typed price, with orderType "0" for buy and "1" for sell. It is zero
     * when product data or volume is missing.
     */
    private fun getPnlText(): String {
        val productData = viewModel.productData ?: return "0".formatStringNumber(viewModel.digits)
        val volume = viewModel.orderBean?.volume ?: return "0".formatStringNumber(viewModel.digits)
        return TakeProfitStopLossUtil.pnlText(
            productData = productData,
            openPrice = viewModel.orderBean?.openPrice.orEmpty(),
            volume = volume,
            orderType = if (viewModel.isBuy) "0" else "1",
            closePrice = layout.viewTakeProfit.priceEditText,
        )
    }
    /**
     * Inverse direction from the getters above: turns an offset typed in the mode field back into
     * a price.
     */
    private fun getOffsetText(priceText: String): String {
        if (viewModel.productData == null) {
            return "0".formatStringNumber(viewModel.digits)
        }
        return TakeProfitStopLossUtil.offsetText(
            openPrice = viewModel.orderBean?.openPrice.orEmpty(),
            currentPrice = priceText,
            digits = viewModel.digits,
        )
    }
    /**
     * Inverse of getPnlText: turns a PnL typed in the mode field back into a price.
     */
    private fun getPnlValueText(priceText: String): String {
        val productData = viewModel.productData ?: return "0".formatStringNumber(viewModel.digits)
        val volume = viewModel.orderBean?.volume ?: return "0".formatStringNumber(viewModel.digits)
        return TakeProfitStopLossUtil.pnlValueText(
            productData = productData,
            openPrice = viewModel.orderBean?.openPrice.orEmpty(),
            volume = volume,
            orderType = if (viewModel.isBuy) "0" else "1",
            currentPrice = priceText,
            digits = viewModel.digits,
        )
    }

    /**
     * Without an order nothing is bound.
     */
    private fun bindData() {
        val orderBean = viewModel.orderBean ?: return
        layout.viewTakeProfit.initData(viewModel.productData, viewModel.orderBean)
        layout.viewTakeProfit.setTitle(activity.getString(R.string.take_profit))
        layout.viewTakeProfit.setCurrentComputeMode(ComputeMode.PNL)

        val hasTakeProfit = viewModel.orderBean?.tp.toDoubleOr() > 0
        val hasStopLoss = viewModel.orderBean?.sl.toDoubleOr() > 0
        // The take profit starts checked when the order has one, or has neither TP nor SL. An
        // order with only an SL starts unchecked, e.g. tp "0" and sl "1.1" give false.
        val selected = hasTakeProfit || !hasStopLoss
        layout.viewTakeProfit.setSelectedItem(selected)

        // Every space is removed, including any inside the localized word, e.g. "Price (USD)"
        // becomes "Price(USD)".
        layout.viewTakeProfit.setPriceEditTitle(
            (activity.getString(R.string.price) + " (${orderBean.priceCurrency})").replace(" ", "")
        )
        layout.viewTakeProfit.setPriceEditHint(
            (activity.getString(R.string.price) + " (${orderBean.priceCurrency})").replace(" ", "")
        )

        // An existing TP is written first so that updatePriceText keeps it instead of falling back
        // to the market price.
        if (hasTakeProfit) {
            layout.viewTakeProfit.setPriceTextNotUpdateModeText(viewModel.orderBean?.tp.orEmpty())
        }
        updatePriceText(selected)
        refreshModeText()
    }

    /**
     * When checked, keeps the typed price or falls back to the market price, then validates it.
     * When unchecked, it clears the price without validating.
     */
    private fun updatePriceText(selected: Boolean) {
        val currentPrice = layout.viewTakeProfit.priceEditText
        val marketPrice = marketPriceText
        layout.viewTakeProfit.setPriceTextNotUpdateModeText(
            if (selected) currentPrice.ifEmpty { marketPrice } else ""
        )
        if (selected) {
            submitPrice()
        }
    }

    /**
     * Returns -1 if the current mode is not among the map's values.
     */
    private fun getCurrentModeIndex(): Int {
        return modeMap.values.toList().indexOf(layout.viewTakeProfit.getCurrentComputeMode())
    }

    private fun showModeDialog() {
        dialog = BottomListDialog.BottomListDialogBuilder(activity)
            .setTitle(activity.getString(R.string.tp_sl_settings))
            .setAdapter(adapter)
            .build().also { it?.showDialog() }
    }

    /**
     * Builds the market-order hint sentence with the price, the market-order word and the expected
     * PnL. Both values show "--" when the price is empty or not above zero.
     */
    private fun showTips() {
        val orderBean = viewModel.orderBean ?: return
        val submitPrice = layout.viewTakeProfit.priceEditText
        // Empty or non-positive price
        val isMarketMode = compareStrings(submitPrice.ifEmpty { "0" }, "0") != 1
        val marketPriceText = if (isMarketMode) {
            "--"
        } else {
            (submitPrice + " " + orderBean.priceCurrency).replace(" ", "")
        }
        val pnlText = getPnlText()
        // Zero counts as profit, so it shows as "+0".
        val isProfit = compareStrings(pnlText, "0") != -1
        val pnlDescText = if (isMarketMode) {
            "--"
        } else {
            (if (isProfit) "+" else "") + pnlText.formatAmount() + " " + UserSession.getCurrencyType()
        }.let { pnlText ->
            pnlText.replace(" ", "")
        }
        val marketPriceIntro = activity.getString(R.string.market_order)
        val tipsText = activity.getString(R.string.when_the_last_x_it_will_and_the_will_be_x, marketPriceText,
            marketPriceIntro, pnlDescText)
        val spannable = SpannableString(tipsText)

        tipsText.indexOf(marketPriceText).let { start ->
            if (start != -1) {
                spannable.setSpan(
                    ForegroundColorSpan(defaultColor),
                    start,
                    start + marketPriceText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        tipsText.indexOf(marketPriceIntro).let { start ->
            if (start != -1) {
                spannable.setSpan(
                    ForegroundColorSpan(defaultColor),
                    start,
                    start + marketPriceIntro.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // -1 means the PnL text was not found, and it is then left uncoloured. It is cf44040 for a
        // PnL below zero and c00c79c otherwise.
        TakeProfitStopLossUtil.findSpanStart(tipsText, pnlDescText, 2).takeIf { it != -1 }?.let { start ->
            val colorRes = if (compareStrings(pnlText, "0") == -1) {
                R.color.cf44040
            } else {
                R.color.c00c79c
            }
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(activity, colorRes)),
                start,
                start + pnlDescText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        layout.viewTakeProfit.showTips(true, spannable)
    }

    /**
     * Unchecked clears the mode field. A price that is empty or not above zero shows zero, in PnL
     * or offset format.
     */
    private fun refreshModeText() {
        if (!layout.viewTakeProfit.isSelectedItem()) {
            layout.viewTakeProfit.setModeTextNotUpdatePriceText("")
            return
        }
        val submitPrice = layout.viewTakeProfit.priceEditText
        // Empty or non-positive price
        val isMarketMode = compareStrings(submitPrice.ifEmpty { "0" }, "0") != 1
        val modeText = when (layout.viewTakeProfit.getCurrentComputeMode()) {
            ComputeMode.PNL -> if (isMarketMode) {
                ("0").formatAmount()
            } else {
                getPnlText()
            }
            ComputeMode.OFFSET -> if (isMarketMode) {
                ("0").formatStringNumber(2)
            } else {
                getOpenPriceText()
            }
        }
        layout.viewTakeProfit.setModeTextNotUpdatePriceText(modeText)
    }

    /**
     * Unchecked clears the price. Otherwise the price is recomputed from the mode field's text
     * under the current mode.
     */
    private fun refreshPriceText() {
        if (!layout.viewTakeProfit.isSelectedItem()) {
            layout.viewTakeProfit.setPriceTextNotUpdateModeText("")
            return
        }
        val modeText = layout.viewTakeProfit.modeEditText
        val priceText = when (layout.viewTakeProfit.getCurrentComputeMode()) {
            ComputeMode.PNL -> getPnlValueText(modeText)
            ComputeMode.OFFSET -> getOffsetText(modeText)
        }
        layout.viewTakeProfit.setPriceTextNotUpdateModeText(priceText)
    }

    /**
     * An unchecked take profit is always accepted.
     */
    private fun submitPrice() {
        if (!layout.viewTakeProfit.isSelectedItem()) {
            onResult?.invoke(true)
            return
        }
        val submitPrice = layout.viewTakeProfit.priceEditText
        val marketPrice = marketPriceText
        // sideFlag is 1 for a sell-side and -1 otherwise; it is passed to validatePrice along with
        // the market price.
        val sideFlag = if (TradeFormatUtils.toTradeSide(viewModel.isBuy) == TradeDirection.TRADE_SELL) 1 else -1

        // An empty price is still accepted, with highlighted market-order tips and focus moved to
        // the price field. Only an invalid price shows the message in cf44040, sets the error
        // state and reports false.
        TakeProfitStopLossUtil.validatePrice(
            activity = activity,
            submitPrice = submitPrice,
            marketPrice = marketPrice,
            sideFlag = sideFlag,
            onValid = {
                layout.viewTakeProfit.showTips(false)
                onResult?.invoke(true)
            },
            onEmpty = {
                showTips()
                layout.viewTakeProfit.setTipsTextColor(highlightColor)
                layout.viewTakeProfit.checkPriceEditFocus()
                onResult?.invoke(true)
            },
            onInvalid = { message ->
                layout.viewTakeProfit.showTips(true, message)
                layout.viewTakeProfit.setTipsTextColor(ContextCompat.getColor(activity, R.color.cf44040))
                layout.viewTakeProfit.setPriceEditState(FocusState.ERROR)
                onResult?.invoke(false)
            },
        )
    }

    fun bindListeners() {
        layout.viewTakeProfit.setOnTitleActionClickListener {
            showModeDialog()
        }
        layout.viewTakeProfit.setOnPriceTextChangedListener {
            refreshModeText()
            submitPrice()
        }
        // Leaving the mode field rewrites its text from the price. Entering it recomputes the
        // price from the mode text.
        layout.viewTakeProfit.setOnModeFocusChangeListener { hasFocus ->
            if (!hasFocus) {
                refreshModeText()
            } else {
                refreshPriceText()
            }
        }
        layout.viewTakeProfit.setOnComputeModeTextChangedListener {
            refreshPriceText()
        }
        // Toggling the checkbox also hides the soft keyboard from the dialog's window.
        layout.viewTakeProfit.setOnSelectedItemListener { selected ->
            updatePriceText(selected)
            refreshModeText()
            KeyboardUtil.hideSoftInput(dialogView.hostWindow)
        }
        layout.viewTakeProfit.setAddOperator { _, _ ->
            layout.viewTakeProfit.setPriceTextNotUpdateModeText(profitPriceText)
            refreshModeText()
        }
        layout.viewTakeProfit.setSubOperator { _, _ ->
            layout.viewTakeProfit.setPriceTextNotUpdateModeText(defaultPriceText)
            refreshModeText()
        }
    }

    /**
     * Confirm runs the same validation as typing, so onResult decides whether the dialog may
     * proceed.
     */
    override fun onConfirm() {
        submitPrice()
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Explicitly picks BaseFragment2's onCreate. bindData then runs before bindListeners, so
        // the initial values are set before any listener is registered.
        super<BaseFragment2>.onCreate(owner)
        bindData()
        bindListeners()
    }
}
