package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import cn.com.torrovo.databinding.DialogBottomDialogModifyOrderBinding
import cn.com.torrovo.trade.dialog.BottomModifyOrderDialog
import cn.com.torrovo.trade.viewmodel.BottomModifyOrderViewModel

/**
 * The order-change dialog's price card: the price the pending order opens at (the trigger price of
 * a stop-limit order). It starts at the order's price, steps by the symbol's smallest price step,
 * tells the other cards of each change and reports through [onResult] whether the price lies on
 * the allowed side of the market.
 */
class StopPricePerformance(
    private val activity: FragmentActivity,
    private val dialog: BottomModifyOrderDialog,
    private val binding: DialogBottomDialogModifyOrderBinding,
    private val viewModel: BottomModifyOrderViewModel,
    private val onResult: ((Boolean) -> Unit)?,
) : BaseFragment2 {

    override fun onCreate(owner: LifecycleOwner) {
        val order = viewModel.orderBean ?: return
        val view = binding.openPriceView
        view.inputTitleText = TradeFormatUtils.getOrderPriceLabel(order, activity)
        view.onTextChanged = { text ->
            viewModel.notifyAtPriceTextChange(text.toString())
            checkPrice()
        }
        view.onAddClick = { text -> view.etInputValue = step(text, true) }
        view.onSubClick = { text -> view.etInputValue = step(text, false) }
        view.initInputView()
        view.etInputValue = order.openPrice.formatStringNumber(viewModel.digits)
    }

    /** A new quote moves the bound, so the price is checked again. */
    override fun updatePrices() = checkPrice()

    private fun step(text: String, up: Boolean): String {
        if (text.isEmpty()) return viewModel.orderBean?.openPrice.orEmpty()
        val price = if (up) text.addStrings(viewModel.minProfit) else text.subtractStrings(viewModel.minProfit)
        return price.formatStringNumber(viewModel.digits)
    }

    private fun checkPrice() {
        onResult?.invoke(isAllowed(binding.openPriceView.etInputValue.trim()))
    }

    /**
     * The price lies the stop level beyond the quote of the order's side (the ask for a buy, the
     * bid for a sell): at or below it for a buy limit, sell stop and sell stop limit, at or above
     * it for a sell limit, buy stop and buy stop limit. A price of 0 or none is not allowed.
     */
    private fun isAllowed(price: String): Boolean {
        if (price.ifEmpty { "0" }.compareStrings("0") != 1) return false
        val order = viewModel.orderBean ?: return false
        val product = viewModel.productBean ?: return true
        val quote = (if (MarginCalculator.isBuyOrder(order.orderType)) product.ask else product.bid).toString()
        val distance = TradeFormatUtils.formatStopLevel(product)
        return if (order.orderType == "2" || order.orderType == "5" || order.orderType == "7") {
            price.compareStrings(quote.subtractStrings(distance)) != 1
        } else {
            price.compareStrings(quote.addStrings(distance)) != -1
        }
    }
}
