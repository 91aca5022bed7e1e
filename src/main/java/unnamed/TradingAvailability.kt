package unnamed

/**
 * A closed set of trading states, so a when over them can be exhaustive.
 */
sealed class TradingAvailability {
    data object NoProduct: TradingAvailability()

    data object OnlyClose: TradingAvailability()

    data object NoTrading: TradingAvailability()

    data object MarketClose: TradingAvailability()

    data object FullAccess: TradingAvailability()
}

/** What may be done with a product: its enable flag ("0" no trading, "1" close only, "2" full) and market hours. */
object ProductStateMapper {
    fun from(product: cn.com.torrovo.data.init.ShareProductData?): TradingAvailability = when {
        product == null -> TradingAvailability.NoProduct
        product.enable == "0" -> TradingAvailability.NoTrading
        product.enable == "1" -> TradingAvailability.OnlyClose
        product.marketClose -> TradingAvailability.MarketClose
        else -> TradingAvailability.FullAccess
    }
}
