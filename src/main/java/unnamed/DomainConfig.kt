package unnamed

/**
 * The app's base URLs: the default of each service, built from the server host, and the active one
 * that the domain switching (DomainManager) moves to another domain.
 *
 * The server host is a setting: the system property `torrovo.server.host` (host[:port]) when it is
 * set, else the first of [ServerHosts.primaryHosts].
 */
object DomainConfig {

    const val HOST_PROPERTY = "torrovo.server.host"

    /** Key sent as `apiKey` when the copy-trading socket logs in. */
    const val appId = "torrovo-android"

    private var activeNontrade: String? = null
    private var activeTrade: String? = null
    private var activeTrade2: String? = null
    private var activeStHttps: String? = null
    private var activeH5: String? = null
    private var activeStWss: String? = null
    private var activeTrade2Wss: String? = null
    private var activeAnalytics: String? = null

    fun serverHost(): String =
        System.getProperty(HOST_PROPERTY)?.takeIf { it.isNotBlank() } ?: ServerHosts.primaryHosts.first().toString()

    // --------------------------- defaults ---------------------------
    fun getHttpHead(): String = "https://${serverHost()}/"
    fun getBaseUrl(): String = getHttpHead()
    fun getDefaultH5Url(): String = getHttpHead()
    fun getMoBaseUrl(): String = "${getHttpHead()}mo/"
    fun getDefaultUrl(): String = "${getHttpHead()}trade/"
    fun getTrade2BaseUrl(): String = getHttpHead()
    fun getStTradeUrl(): String = "${getHttpHead()}stTradeApp/"
    fun getQuoteWssUrl(): String = "wss://${serverHost()}/quote/subscribe"
    fun getMtsWssUrl(): String = "wss://${serverHost()}/websocket"
    fun getAnalyticsUrl(): String = "${getHttpHead()}sa"
    fun getAnalyticsSecret(): String = appId

    /** Prefix of the wallet pages, which the H5 host serves. */
    fun getDeviceToken(): String = getActiveH5Url()

    @get:JvmName("defaultH5UrlValue")
    val defaultH5Url: String get() = getDefaultH5Url()

    @get:JvmName("h5BaseUrlValue")
    val h5BaseUrl: String get() = getActiveH5Url()

    @get:JvmName("stWssUrlDefaultValue")
    val stWssUrlDefault: String get() = getMtsWssUrl()

    // --------------------------- active ---------------------------
    fun getActiveNontradeUrl(): String = activeNontrade ?: getMoBaseUrl()
    fun setActiveNontradeUrl(url: String?) { activeNontrade = url }

    fun getActiveTradeUrl(): String = activeTrade ?: getDefaultUrl()
    fun setActiveTradeUrl(url: String?) { activeTrade = url }

    fun getActiveTrade2Url(): String = activeTrade2 ?: getTrade2BaseUrl()
    fun setActiveTrade2Url(url: String?) { activeTrade2 = url }

    fun getActiveStHttpsUrl(): String = activeStHttps ?: getStTradeUrl()
    fun setActiveStHttpsUrl(url: String?) { activeStHttps = url }

    fun getActiveH5Url(): String = activeH5 ?: getDefaultH5Url()
    fun setActiveH5Url(url: String?) { activeH5 = url }

    @get:JvmName("activeH5UrlValue")
    @set:JvmName("activeH5UrlValue")
    var activeH5Url: String
        get() = getActiveH5Url()
        set(value) = setActiveH5Url(value)

    fun getStWssUrl(): String = activeStWss ?: getMtsWssUrl()
    fun setActiveStWssUrl(url: String?) { activeStWss = url }

    @get:JvmName("stWssUrlValue")
    val stWssUrl: String get() = getStWssUrl()

    @get:JvmName("activeStWssUrlValue")
    @set:JvmName("activeStWssUrlValue")
    var activeStWssUrl: String
        get() = getStWssUrl()
        set(value) = setActiveStWssUrl(value)

    fun getTrade2WssUrl(): String = activeTrade2Wss ?: getQuoteWssUrl()
    fun setActiveTrade2WssUrl(url: String?) { activeTrade2Wss = url }

    fun getActiveAnalyticsUrl(): String = activeAnalytics ?: getAnalyticsUrl()
    fun setActiveAnalyticsUrl(url: String?) { activeAnalytics = url }

    /**
     * Drops every active domain, so each service goes back to its default URL (used when the
     * account changes server); the clients built for the old URLs are dropped too.
     */
    fun refreshServerUrls() {
        activeNontrade = null
        activeTrade = null
        activeTrade2 = null
        activeStHttps = null
        activeH5 = null
        activeStWss = null
        activeTrade2Wss = null
        activeAnalytics = null
        RetrofitClient.reset()
    }
}
