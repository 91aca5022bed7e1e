package unnamed

/**
 * The trade data of the accounts that are not copy-trading ones, as their socket ([MarketSocket])
 * brings it: whether that socket is open, and a refresh that reconnects it when it dropped.
 */
class TradeDataCache private constructor() {

    fun getState(): ConnectState =
        if (MarketSocket.getInstance().isOpen()) ConnectState.OPEN else ConnectState.Disconnected

    fun refresh() = MarketSocket.getInstance().connectMarket()

    companion object {
        private val sharedInstance by lazy { TradeDataCache() }

        @JvmStatic
        fun getInstance(): TradeDataCache = sharedInstance
    }
}
