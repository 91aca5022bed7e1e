package unnamed

import cn.com.torrovo.util.domain.data.DomainHttpType

/**
 * The app's Retrofit services (suspend and Observable calls), built by [RetrofitClient]. Each goes
 * to the base URL of its server, read from [DomainConfig] at each call, so a domain switch
 * reaches the next request:
 * - [ApiService]: the non-trade server (`…/mo/`);
 * - [AppApiService]: the gateway (`hgw/…`) at the host root;
 * - [TradingApiService]: the copy-trading server (`…/stTradeApp/`);
 */
object ApiClient {

    /** The service [cls] on [baseUrl], a server of [type] (see [RetrofitClient.create]). */
    @JvmStatic
    @JvmOverloads
    fun <T> create(cls: Class<T>, baseUrl: String, type: DomainHttpType = DomainHttpType.NONTRADE_HTTPS): T =
        RetrofitClient.create(cls, baseUrl, type)

    // --------------------------- non-trade server ---------------------------
    @JvmStatic
    fun apiService(): ApiService = create(ApiService::class.java, DomainConfig.getActiveNontradeUrl())

    // --------------------------- gateway ---------------------------
    @JvmStatic
    fun appApiService(): AppApiService = create(AppApiService::class.java, DomainConfig.getHttpHead())

    // --------------------------- trade server (v2) ---------------------------
    /** The trade server's `api/trade/…` and `api/kline/…` calls ([TradeApi]). */
    @JvmStatic
    fun tradeApi(): TradeApi = create(TradeApi::class.java, DomainConfig.getActiveTrade2Url(), DomainHttpType.TRADE2_HTTPS)

    // --------------------------- copy-trading server ---------------------------
    @JvmStatic
    fun tradingApi(): TradingApiService =
        create(TradingApiService::class.java, DomainConfig.getActiveStHttpsUrl(), DomainHttpType.ST_HTTPS)

}
