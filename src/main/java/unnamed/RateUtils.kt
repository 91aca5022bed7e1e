package unnamed

import cn.com.torrovo.data.init.ShareProductData

/** The day's change of a symbol as the price alerts list shows it. */
object RateUtils {

    /**
     * The rise against the close in percent, two decimals, "+" when up ("+1.25%"); "--" while the
     * symbol has no close or no quote.
     */
    fun calculateRate(data: ShareProductData): String {
        if (parseFloatOrDefault(data.closePrice, 0f) == 0f || data.bid == 0f) return "--"
        return (if (data.rose > 0f) "+" else "") + formatNumber(data.rose, 2, true) + "%"
    }
}
