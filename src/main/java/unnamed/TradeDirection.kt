package unnamed

/** The side of a trade. */
enum class TradeDirection { TRADE_BUY, TRADE_SELL }
