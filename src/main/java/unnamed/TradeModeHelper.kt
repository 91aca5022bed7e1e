package unnamed

object TradeModeHelper {
    @JvmStatic
    fun mapExecutionMode(executionMode: String): String {
        // Codes "0" and "1" both display as market execution; other codes are looked up by name.
        return if (executionMode == "0" || executionMode == "1") {
            "Market Execution"
        } else {
            MarginCalculator.getOrderTypeName(executionMode)
        }
    }

    @JvmStatic
    fun getAccountType(): String {
        if (UserSession.isStAccount()) return "copy"
        return if (UserSession.isDemo()) "demo" else "live"
    }

    /** The analytics' trade_type: copy, demo or live. */
    @JvmStatic fun getTradeType(): String = getAccountType()
    @JvmStatic fun tradeType(): String = getAccountType()

    /** The analytics' account_platform: the account's trading platform (MT4, MT5, …). */
    @JvmStatic fun getPlatform(): String = UserSession.getPlatform()
    @JvmStatic fun accountPlatform(): String = getPlatform()
    @JvmStatic fun platform(): String = getPlatform()

    /** The analytics' account_type: the account's type code. */
    @JvmStatic fun accountType(): String = UserSession.getAccountType()
}

typealias AccountInfoHelper = TradeModeHelper
typealias AccountInfo = TradeModeHelper
