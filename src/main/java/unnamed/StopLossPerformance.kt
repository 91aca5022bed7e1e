package unnamed

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.databinding.DialogBottomDialogModifyOrderBinding
import cn.com.torrovo.trade.dialog.BottomModifyOrderDialog
import cn.com.torrovo.trade.viewmodel.BottomModifyOrderViewModel
import kotlinx.coroutines.launch

/**
 * The order-change dialog's stop-loss card: starts from the order's stop loss (selected when it has
 * one), steps by the symbol's smallest price step, and reports through [onResult] whether the price
 * may be submitted: a buy's stop loss may not lie above, a sell's not below, the price the order
 * opens at less the stop level. The bound follows the price cards through the view model's flows.
 */
class StopLossPerformance(
    private val activity: FragmentActivity,
    private val dialog: BottomModifyOrderDialog,
    private val binding: DialogBottomDialogModifyOrderBinding,
    private val viewModel: BottomModifyOrderViewModel,
    private val onResult: ((Boolean) -> Unit)?,
) : BaseFragment2 {

    private val view get() = binding.viewStopLoss

    override fun onCreate(owner: LifecycleOwner) {
        val order = viewModel.orderBean ?: return
        view.initData(viewModel.productBean, order)
        view.setTitle(activity.getString(R.string.stop_loss))
        view.setCurrentComputeMode(ComputeMode.PNL)
        val hasSl = order.sl.parseDoubleOrZero() > 0.0
        view.setSelectedItem(hasSl)
        val label = StringHelper.removeAll("${activity.getString(R.string.price)} (${order.priceCurrency})", " ").ifNull()
        view.setPriceEditTitle(label)
        view.setPriceEditHint(label)
        view.setPriceTextNotUpdateModeText(if (hasSl) order.sl.orEmpty() else "")
        view.setOnPriceTextChangedListener { checkPrice() }
        view.setOnPriceFocusChangeListener { checkPrice() }
        view.setOnSelectedItemListener { selected ->
            view.setPriceTextNotUpdateModeText(if (selected) view.priceEditText.ifEmpty { getDefaultPrice() } else "")
            checkPrice()
            viewModel.hideSoftInput()
        }
        view.setAddOperator { text, _ ->
            view.setPriceTextNotUpdateModeText(step(text, true))
            checkPrice()
        }
        view.setSubOperator { text, _ ->
            view.setPriceTextNotUpdateModeText(step(text, false))
            checkPrice()
        }
        dialog.lifecycleScope.launch {
            viewModel.atPriceFlow.flowWithLifecycle(dialog.lifecycle, Lifecycle.State.STARTED).collect { checkPrice() }
        }
        dialog.lifecycleScope.launch {
            viewModel.limitPriceFlow.flowWithLifecycle(dialog.lifecycle, Lifecycle.State.STARTED).collect { checkPrice() }
        }
        checkPrice()
    }

    private fun step(text: String, up: Boolean): String {
        if (text.isEmpty()) return getDefaultPrice()
        val price = if (up) text.addStrings(viewModel.minProfit) else text.subtractStrings(viewModel.minProfit)
        return price.formatStringNumber(viewModel.digits)
    }

    /** The stop level below a buy's (above a sell's) opening price; "" without order or product. */
    private fun getDefaultPrice(): String {
        val order = viewModel.orderBean ?: return ""
        val product = viewModel.productBean ?: return ""
        return TradeFormatUtils.formatDirectionalPrice(
            product,
            binding.openPriceView.etInputValue.ifEmpty { order.openPrice },
            binding.secondaryPriceView.etInputValue,
            order.orderType,
            TradeFormatUtils.formatStopLevel(product)
        )
    }

    private fun checkPrice() {
        if (!view.isSelectedItem()) {
            view.showTips(false)
            onResult?.invoke(true)
            return
        }
        val order = viewModel.orderBean ?: return
        val side = if (MarginCalculator.isBuyOrder(order.orderType)) 1 else -1
        TakeProfitStopLossUtil.validatePrice(
            activity,
            view.priceEditText,
            getDefaultPrice(),
            side,
            {
                view.showTips(false)
                onResult?.invoke(true)
            },
            {
                view.showTips(false)
                onResult?.invoke(true)
            },
            { message ->
                view.showTips(true, message)
                view.setTipsTextColor(ContextCompat.getColor(activity, R.color.cf44040))
                view.setPriceEditState(FocusState.ERROR)
                onResult?.invoke(false)
            }
        )
    }
}
