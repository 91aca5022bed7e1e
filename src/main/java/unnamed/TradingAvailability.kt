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
