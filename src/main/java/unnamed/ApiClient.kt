package unnamed

import cn.com.torrovo.util.domain.data.DomainHttpType

/** The same accessors under the name the copy-trading models use. */
typealias HttpUtils = ApiClient
typealias ApiProvider = ApiClient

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

    @get:JvmName("apiServiceValue")
    val apiService: ApiService get() = apiService()

    @get:JvmName("apiValue")
    val api: ApiService get() = apiService()
    @JvmStatic fun api(): ApiService = apiService()
    @JvmStatic fun baseService(): ApiService = apiService()
    @JvmStatic fun baseHttpService(): ApiService = apiService()
    @JvmStatic fun refereeService(): ApiService = apiService()
    @JvmStatic fun userApi(): ApiService = apiService()
    @JvmStatic fun commonApi(): ApiService = apiService()
    @JvmStatic fun commonService(): ApiService = apiService()
    @JvmStatic fun getHttpService(): ApiService = apiService()
    @JvmStatic fun platformApi(): ApiService = apiService()

    // --------------------------- gateway ---------------------------
    @JvmStatic
    fun appApiService(): AppApiService = create(AppApiService::class.java, DomainConfig.getHttpHead())

    @get:JvmName("appApiServiceValue")
    val appApiService: AppApiService get() = appApiService()

    @get:JvmName("appApiValue")
    val appApi: AppApiService get() = appApiService()

    @get:JvmName("serviceValue")
    val service: AppApiService get() = appApiService()

    @get:JvmName("instanceValue")
    val instance: AppApiService get() = appApiService()

    @JvmStatic fun getAppApiService(): AppApiService = appApiService()
    @JvmStatic fun appApi(): AppApiService = appApiService()
    @JvmStatic fun getAppApi(): AppApiService = appApiService()
    @JvmStatic fun service(): AppApiService = appApiService()
    @JvmStatic fun getService(): AppApiService = appApiService()
    @JvmStatic fun getApiService(): AppApiService = appApiService()
    @JvmStatic fun getApi(): AppApiService = appApiService()
    @JvmStatic fun walletService(): AppApiService = appApiService()
    /** The card routes' service (the bank card screens). */
    val bankCard: AppApiService get() = appApiService()
    @JvmStatic fun getInstance(): AppApiService = appApiService()
    @JvmStatic fun instance(): AppApiService = appApiService()
    @JvmStatic fun get(): AppApiService = appApiService()
    @JvmStatic fun msgService(): AppApiService = appApiService()
    @JvmStatic fun appService(): AppApiService = appApiService()
    @JvmStatic fun accountService(): AppApiService = appApiService()

    // --------------------------- trade server (v2) ---------------------------
    /** The trade server's `api/trade/…` and `api/kline/…` calls ([TradeApi]). */
    @JvmStatic
    fun tradeApi(): TradeApi = create(TradeApi::class.java, DomainConfig.getActiveTrade2Url(), DomainHttpType.TRADE2_HTTPS)
    @JvmStatic fun getTradeApi(): TradeApi = tradeApi()

    @get:JvmName("tradeApiValue")
    val tradeApi: TradeApi get() = tradeApi()

    /** The older trade server's order calls as coroutines ([OrdersService]), on the trade server's address. */
    @JvmStatic
    fun ordersService(): OrdersService = create(OrdersService::class.java, DomainConfig.getActiveTrade2Url(), DomainHttpType.TRADE2_HTTPS)

    // --------------------------- copy-trading server ---------------------------
    @JvmStatic
    fun tradingApiService(): TradingApiService =
        create(TradingApiService::class.java, DomainConfig.getActiveStHttpsUrl(), DomainHttpType.ST_HTTPS)

    @get:JvmName("tradingApiValue")
    val tradingApi: TradingApiService get() = tradingApiService()

    @JvmStatic fun tradingApi(): TradingApiService = tradingApiService()
    @JvmStatic fun getTradingApi(): TradingApiService = tradingApiService()
    @JvmStatic fun getTradingApiService(): TradingApiService = tradingApiService()
    @JvmStatic fun tradingService(): TradingApiService = tradingApiService()
    @JvmStatic fun getTradingService(): TradingApiService = tradingApiService()
    @JvmStatic fun strategyService(): TradingApiService = tradingApiService()
    @JvmStatic fun stService(): TradingApiService = tradingApiService()
    @JvmStatic fun getStService(): TradingApiService = tradingApiService()
    @JvmStatic fun stApi(): TradingApiService = tradingApiService()
    @JvmStatic fun getStApi(): TradingApiService = tradingApiService()
    @JvmStatic fun getStApiService(): TradingApiService = tradingApiService()
    @JvmStatic fun stHttpService(): TradingApiService = tradingApiService()
    @JvmStatic fun stTradingService(): TradingApiService = tradingApiService()
    @JvmStatic fun stTradeService(): TradingApiService = tradingApiService()
    @JvmStatic fun getStTradeService(): TradingApiService = tradingApiService()
    @JvmStatic fun stTradeApi(): TradingApiService = tradingApiService()
    @JvmStatic fun getStHttpService(): TradingApiService = tradingApiService()

}
