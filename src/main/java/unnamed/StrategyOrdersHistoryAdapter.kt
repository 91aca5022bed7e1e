package unnamed

import androidx.core.content.ContextCompat
import cn.com.torrovo.R

/** The closed orders and fund entries of a copied strategy, sells in the loss colours. */
class StrategyOrdersHistoryAdapter(source: String) : TradeHistoryAdapter(source) {

    override fun getSellTextColor(): Int = ContextCompat.getColor(context, R.color.ce35728)

    override fun getSellBackground(): Int = R.drawable.shape_c1fe35728_r100
}
