package unnamed

/**
 * The `market` field of the quote sockets' messages: the JSON text of the quote list
 * (`MarketsData`, objects of s/a/b/h/l/t). The tree names no other encoding, so the text is
 * handed on as it came, trimmed; an absent field gives "" (which parses to no quotes).
 */
object MarketDataDecoder {

    @JvmStatic
    fun decode(market: String?): String = market?.trim() ?: ""
}
