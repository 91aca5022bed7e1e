package unnamed

/**
 * The server lines the app can switch between, by kind: the built-in address first, then the one
 * in use when it differs (the line picker lists the lines after the first).
 */
object LineConfig {

    private fun lines(vararg urls: String): List<String> = urls.toList().distinct()

    fun getTradeLines(): List<String> = lines(DomainConfig.getDefaultUrl(), DomainConfig.getActiveTradeUrl())

    fun getTrade2Lines(): List<String> = lines(DomainConfig.getHttpHead(), DomainConfig.getActiveTrade2Url())

    fun getStTradeLines(): List<String> = lines(DomainConfig.getStTradeUrl(), DomainConfig.getActiveStHttpsUrl())

    fun getWs2Lines(): List<String> = lines(DomainConfig.getQuoteWssUrl(), DomainConfig.getTrade2WssUrl())

    fun getStWsLines(): List<String> = lines(DomainConfig.getMtsWssUrl(), DomainConfig.getStWssUrl())

    fun getNoTradeLines(): List<String> = lines(DomainConfig.getMoBaseUrl(), DomainConfig.getActiveNontradeUrl())

    fun getWalletH5Lines(): List<String> = lines(DomainConfig.getHttpHead(), DomainConfig.getActiveH5Url())

    fun getDefaultLines(): List<String> = lines(DomainConfig.getHttpHead())
}
