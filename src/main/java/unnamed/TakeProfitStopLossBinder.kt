/*
 * Fills the header of the take-profit/stop-loss bottom dialog from the order held by the view
 * model: its buy or sell tag, symbol, price captions with the currency, entry price and current
 * price. updateOrderView renders from viewModel.orderBean when onCreate runs. updatePrices later
 * refreshes only the two price fields from the shared order list.
 */
package unnamed

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import cn.com.torrovo.R
import cn.com.torrovo.trade.dialog.BottomTakeProfitStopLossDialog
import cn.com.torrovo.trade.viewmodel.TakeProfitStopLossViewModel

class TakeProfitStopLossBinder(
    val activity: FragmentActivity,
    val dialog: BottomTakeProfitStopLossDialog,
    val binding: DialogTakeProfitStopLossBinding,
    val viewModel: TakeProfitStopLossViewModel,
) : BaseFragment2 {

    override fun updatePrices() {
        val orders = ShareDataManager.fetchShareOrders()

        // Finds the live order by the view model's orderId. If none matches, the price fields keep
        // their last values.
        val order = orders.firstOrNull { it.orderId == viewModel.orderBean?.orderId } ?: return

        ViewUtils.setText(binding.tvOpenPrice, order.openPrice.orDefault())
        // A close price of "-" is shown as it is. Otherwise currentPriceUI is used, with
        // closePrice formatted to the order's digits as the fallback.
        ViewUtils.setText(binding.tvClosePrice, if ("-" != order.closePrice) order.currentPriceUI.orFallback(order.closePrice.formatDecimal(order.digits)) else "-")
    }

    fun updateOrderView() {
        val orderBean = viewModel.orderBean ?: return

        // Buy orders get "B" on one background drawable and all others get "S" on another. The
        // text colour is the same in both cases.
        if (MarginCalculator.isBuyOrder(orderBean.orderType)) {
            binding.tvOrderType.text = "B"
            binding.tvOrderType.setTextColor(ContextCompat.getColor(activity,R.color.cebffffff))
            binding.tvOrderType.setBackground(ContextCompat.getDrawable(activity,R.drawable.shape_c00c79c_r4))
        } else {
            binding.tvOrderType.text = "S"
            binding.tvOrderType.setTextColor(ContextCompat.getColor(activity,R.color.cebffffff))
            binding.tvOrderType.setBackground(ContextCompat.getDrawable(activity,R.drawable.shape_cf44040_r4))
        }

        binding.tvSymbol.text = orderBean.baseSymbol
        // The caption is the resource string with the currency in brackets appended. It is passed
        // through StringHelper.trimEnd with a space both before and after appending.
        binding.tvEntryPriceLabel.text = StringHelper.trimEnd(StringHelper.trimEnd(activity.getString(R.string.entry_price), " ").plus(" (${orderBean.priceCurrency.orDefault()})"), " ").orDefault()
        ViewUtils.setText(binding.tvOpenPrice, orderBean.openPrice.orDefault())
        binding.tvCurrentPriceLabel.text = StringHelper.trimEnd(StringHelper.trimEnd(activity.getString(R.string.current_price), " ").plus(" (${orderBean.priceCurrency.orDefault()})"), " ").orDefault()
        ViewUtils.setText(binding.tvClosePrice,
            if ("-" != orderBean.closePrice) orderBean.currentPriceUI.orFallback(orderBean.closePrice.formatDecimal(orderBean.digits)) else  "-"
        )
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        updateOrderView()
    }
}
