package unnamed

import android.widget.TextView
import cn.com.torrovo.data.init.ShareProductData

/** The order screens' side, price, volume and margin helpers (cmd/order type "0" buy, "1" sell, "2".."7" pending). */
object TradeTypeHelper {

    @JvmStatic fun isBuy(cmd: String?): Boolean = MarginCalculator.isBuyOrder(cmd)
    @JvmStatic fun isBuyOrder(cmd: String?): Boolean = MarginCalculator.isBuyOrder(cmd)

    /** "Buy", "Sell Limit", … of [cmd]. */
    @JvmStatic fun getOrderTypeName(cmd: String?): String = MarginCalculator.getOrderTypeName(cmd)
    @JvmStatic fun getCmdText(cmd: String?): String = MarginCalculator.getOrderTypeName(cmd)

    /** Shows a quote with its pip digits enlarged. */
    @JvmStatic fun setPriceText(view: TextView, price: String) = MarginCalculator.setStyledPrice(view, price)

    /** The margin [volume] lots need, priced at [priceType] ("bid" sells, "ask" buys). */
    @JvmStatic
    fun calculateMargin(data: ShareProductData?, volume: String, priceType: String): String =
        MarginCalculator.getMarginValue(data, volume, priceType, "")

    /** The value of [lots] in the account currency at [price] (the live quote when empty). */
    @JvmStatic
    fun lotsToAmount(data: ShareProductData?, lots: String?, tradeType: String?, price: String): String =
        MarginCalculator.calcTradeAmount(data, lots.orEmpty(), tradeType.orEmpty(), price)

    /** The lots (whole minimum volumes) [amount] of the account currency buys at [price]. */
    @JvmStatic
    fun amountToLots(amount: String, data: ShareProductData?, tradeType: String?, price: String): String =
        MarginCalculator.getRoundedVolume(amount, data, tradeType.orEmpty(), price)

    /** The most lots the free margin opens at [price] with the default leverage. */
    @JvmStatic
    fun maxOpenLots(tradeType: String?, data: ShareProductData?, price: String): String =
        MarginCalculator.getMaxTradeVolume(tradeType.orEmpty(), data, price, "")
}
