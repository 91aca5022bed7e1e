package unnamed

/**
 * The trade screens' reactions to the state of a trade request. A price misquote (the order was
 * priced off a stale quote) that the user declines to take at the new price leaves the quotes in
 * doubt: the quote connection is made again so that fresh prices come in.
 */
class TradeStateManager private constructor() {

    fun onPriceMisquoteCancel() {
        StWsManager.getInstance()?.resetConnect2()
    }

    companion object {
        private val manager by lazy { TradeStateManager() }

        @JvmStatic
        fun getInstance(): TradeStateManager = manager
    }
}
