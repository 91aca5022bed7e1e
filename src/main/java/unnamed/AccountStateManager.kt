package unnamed

/**
 * The trading state that belongs to the account in use: its open orders and the copy-trading
 * strategies it follows. [clear] drops them when the user switches to another account, so the new
 * account's screens do not show the old account's positions before its own data arrives.
 */
object AccountStateManager {

    @JvmStatic
    fun getInstance(): AccountStateManager = this

    fun clear() {
        ShareDataManager.getShareOrders().clear()
        ShareDataManager.getShareStrategies().clear()
    }
}
