package unnamed

import cn.com.torrovo.data.init.ShareOrderData

/**
 * The batch close being set up. Step 1 chooses the sides ([orderOptions]: bit 1 buy, bit 2 sell),
 * the results ([profitLossOptions]: bit 1 profit, bit 2 loss) and the symbols ([selectedOrders], one
 * order per symbol); step 2 lists the open orders that match and keeps those to close
 * ([selectedOrders()]).
 */
object CloseConfigManager {

    var orderOptions = 3
    var profitLossOptions = 3

    /** Step 1: an order of each chosen symbol. */
    val selectedOrders = ArrayList<ShareOrderData>()

    private val closeOrders = ArrayList<ShareOrderData>()

    fun hasOrderOption(): Boolean = orderOptions != 0
    fun hasProfitLossOption(): Boolean = profitLossOptions != 0
    fun hasSelectedOrder(): Boolean = selectedOrders.isNotEmpty()

    /** The orders to close (step 2). */
    fun selectedOrders(): ArrayList<ShareOrderData> = closeOrders

    /** Starts over: all sides and results, no symbol, nothing to close. */
    fun clear() {
        orderOptions = 3
        profitLossOptions = 3
        selectedOrders.clear()
        closeOrders.clear()
    }
}

/** Step 2's choice of the orders to close. */
object CloseSelection {
    fun getSelectedOrders(): ArrayList<ShareOrderData> = CloseConfigManager.selectedOrders()
    fun hasSelected(): Boolean = getSelectedOrders().isNotEmpty()
    fun clear() = getSelectedOrders().clear()
}
