package unnamed

import android.content.Context
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.data.enums.EnumAdapterPosition
import cn.com.torrovo.data.init.ShareOrderData
import java.util.concurrent.CopyOnWriteArrayList

/** A copied strategy's open positions, sells in the copy-trading loss colours. */
class StrategyOrdersAdapter(
    context: Context,
    orders: CopyOnWriteArrayList<ShareOrderData>,
    positionType: EnumAdapterPosition
) : OpenTradesAdapter2(context, orders, positionType) {

    override fun getSellBadgeRes(): Int = R.drawable.shape_c1fe35728_r100

    override fun getSellColor(): Int = ContextCompat.getColor(context, R.color.ce35728)
}

/** The same list under the name the strategy positions page uses. */
typealias PositionsAdapter = StrategyOrdersAdapter
