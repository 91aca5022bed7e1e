package unnamed

import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.trade.PositionBean
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The open positions a list shows: the shared orders, each with its display values
 * ([ShareOrderData.positionBean]) worked out from its prices; the per-row state a list keeps
 * (the TP/SL block folded or open) lives in its position map, keyed by orderId.
 */
object PositionDataUtil {

    /** A new list of the shared orders ([symbol]'s only when [onlySymbol]), their display values filled. */
    fun filterOrders(
        symbol: String,
        onlySymbol: Boolean,
        positionMap: HashMap<String, PositionBean>,
    ): CopyOnWriteArrayList<ShareOrderData> {
        val list = OrderRepository.shareOrderList().filterTo(CopyOnWriteArrayList()) { !onlySymbol || it.symbol == symbol }
        updateOrders(list, positionMap)
        return list
    }

    /** Works out the display values of each order again (after new prices). */
    fun updateOrders(orders: List<ShareOrderData>, positionMap: HashMap<String, PositionBean>) {
        orders.forEach { order ->
            val key = order.orderId ?: ""
            val bean = positionMap[key] ?: order.positionBean ?: PositionBean()
            val hasTpSl = order.tp.compareStrings("0") == 1 || order.sl.compareStrings("0") == 1
            // No TP/SL hides the block; a new one shows it folded (1), an open one (2) stays open.
            bean.tpSlStatus = if (!hasTpSl) 0 else if (bean.tpSlStatus == 2) 2 else 1
            bean.openPriceUI = order.openPrice.formatDecimal(order.digits)
            bean.currentPriceUI = if ("-" == order.closePrice) "-" else order.closePrice.formatDecimal(order.digits)
            bean.profitUI = order.profit.formatAmount()
            bean.volumeAmount = order.volumeAmount
            bean.tpUI = order.tp.formatDecimal(order.digits)
            bean.slUI = order.sl.formatDecimal(order.digits)
            bean.swapUI = order.swap.formatAmount()
            bean.commissionUI = order.commission.formatAmount()
            order.positionBean = bean
            positionMap[key] = bean
        }
    }
}
