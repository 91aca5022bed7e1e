package unnamed

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import cn.com.torrovo.R
import cn.com.torrovo.databinding.DialogBottomDialogModifyOrderBinding
import cn.com.torrovo.trade.dialog.BottomModifyOrderDialog
import cn.com.torrovo.trade.viewmodel.BottomModifyOrderViewModel

/**
 * The order-change dialog's limit price card: only a stop-limit order has one (the price it fills
 * at once triggered); for the other orders the card is hidden and always valid. It starts at the
 * order's stop-limit price, tells the other cards of each change and reports through [onResult]
 * whether a price above 0 is set.
 */
class LimitPricePerformance(
    private val activity: FragmentActivity,
    private val dialog: BottomModifyOrderDialog,
    private val binding: DialogBottomDialogModifyOrderBinding,
    private val viewModel: BottomModifyOrderViewModel,
    private val onResult: ((Boolean) -> Unit)?,
) : BaseFragment2 {

    override fun onCreate(owner: LifecycleOwner) {
        val order = viewModel.orderBean ?: return
        val view = binding.secondaryPriceView
        val isStopLimit = TradeFormatUtils.isStopOrderType(order)
        view.visibility = if (isStopLimit) View.VISIBLE else View.GONE
        if (!isStopLimit) {
            onResult?.invoke(true)
            return
        }
        view.inputTitleText = activity.getString(R.string.limit_price)
        view.onTextChanged = { text ->
            viewModel.notifyLimitPriceTextChange(text.toString())
            onResult?.invoke(text.toString().ifEmpty { "0" }.compareStrings("0") == 1)
        }
        view.onAddClick = { text -> view.etInputValue = step(text, true) }
        view.onSubClick = { text -> view.etInputValue = step(text, false) }
        view.initInputView()
        view.etInputValue = order.triggerPrice.formatStringNumber(viewModel.digits)
    }

    private fun step(text: String, up: Boolean): String {
        if (text.isEmpty()) return viewModel.orderBean?.triggerPrice.orEmpty()
        val price = if (up) text.addStrings(viewModel.minProfit) else text.subtractStrings(viewModel.minProfit)
        return price.formatStringNumber(viewModel.digits)
    }
}
