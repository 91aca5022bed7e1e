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
        if (UserSession.isCopyAccount()) return "copy"
        return if (UserSession.isDemoAccount()) "demo" else "live"
    }
}
