package unnamed

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import cn.com.torrovo.R
import cn.com.torrovo.databinding.DialogBottomDialogModifyOrderBinding
import cn.com.torrovo.trade.dialog.BottomModifyOrderDialog
import cn.com.torrovo.trade.viewmodel.BottomModifyOrderViewModel

/**
 * The order card at the top of the order-change dialog: side, symbol and volume of the pending
 * order, and the current quote of its side, redrawn with each price refresh.
 */
class OrderInfoPerformance(
    private val activity: FragmentActivity,
    private val dialog: BottomModifyOrderDialog,
    private val binding: DialogBottomDialogModifyOrderBinding,
    private val viewModel: BottomModifyOrderViewModel,
) : BaseFragment2 {

    override fun onCreate(owner: LifecycleOwner) {
        val order = viewModel.orderBean ?: return
        val isBuy = MarginCalculator.isBuyOrder(order.orderType)
        binding.tvOrderType.text = if (isBuy) "B" else "S"
        binding.tvOrderType.setTextColor(ContextCompat.getColor(activity, R.color.cebffffff))
        binding.tvOrderType.background = ContextCompat.getDrawable(activity, if (isBuy) R.drawable.shape_c00c79c_r4 else R.drawable.shape_cf44040_r4)
        binding.tvSymbol.text = order.baseSymbol.ifEmpty { order.symbol.orEmpty() }
        binding.tvVolume.text = "${order.volume.orEmpty()} ${activity.getString(R.string.lot)}"
        updatePrices()
    }

    /** The quote the order's side trades at: the ask for a buy, the bid for a sell. */
    override fun updatePrices() {
        val order = viewModel.orderBean ?: return
        val product = viewModel.productBean ?: return
        val quote = if (MarginCalculator.isBuyOrder(order.orderType)) product.ask else product.bid
        binding.tvCurrentPrice.text = quote.toString().formatStringNumber(viewModel.digits)
    }
}
