/*
 * Opens the history details screen for one portfolio deal. It reuses
 * StStrategyHistoryDetailsActivityMain with its binding and view model and supplies two resource
 * ids of its own.
 */
package cn.com.torrovo.trade.activity

import android.content.Context
import android.content.Intent
import cn.com.torrovo.R
import cn.com.torrovo.data.trade.StTradeHistoryOrdersBean
import cn.com.torrovo.trade.model.PositionDetailsViewModel
import unnamed.StStrategyHistoryDetailsBinding

class StStrategyHistoryDetailsActivity :
    StStrategyHistoryDetailsActivityMain<StStrategyHistoryDetailsBinding, PositionDetailsViewModel>() {
    companion object {
        fun launch(context: Context?, data: StTradeHistoryOrdersBean.Data.PortfolioDealsData) {
            // With a null context it returns without starting anything; otherwise the deal travels
            // under param_order_data.
            Intent(context ?: return, StStrategyHistoryDetailsActivity::class.java).apply {
                putExtra("param_order_data", data)
            }.also { context?.startActivity(it) }
        }
    }

    /**
     * Overrides the base properties with R.color.cf44040 and the shape drawable on the next line.
     */
    override val ce35728: Int by lazy { R.color.cf44040 }
    override val shape_c1fe35728_r100: Int by lazy { R.drawable.shape_c1ff44040_r100 }
}
