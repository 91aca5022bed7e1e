package unnamed

import androidx.fragment.app.FragmentActivity
import cn.com.torrovo.trade.viewmodel.TradesPositionDetailViewModel

/**
 * The order card of the open position's detail screen: binds the position as
 * [TradePositionDetailPresenter] does and redraws its profit on each refresh.
 */
class TradePositionPresenter(
    activity: FragmentActivity,
    binding: TradePositionBinding,
    viewModel: TradesPositionDetailViewModel,
) : TradePositionDetailPresenter(activity, binding, viewModel)
