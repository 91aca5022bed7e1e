package unnamed

import android.net.Uri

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
    fun getMoBaseUrl(): String = "${getHttpHead()}mo/"
    fun getDefaultUrl(): String = "${getHttpHead()}trade/"
    fun getStTradeUrl(): String = "${getHttpHead()}stTradeApp/"
    fun getQuoteWssUrl(): String = "wss://${serverHost()}/quote/subscribe"
    fun getMtsWssUrl(): String = "wss://${serverHost()}/websocket"
    fun getAnalyticsUrl(): String = "${getHttpHead()}sa"
    fun getAnalyticsSecret(): String = appId

    // --------------------------- active ---------------------------
    fun getActiveNontradeUrl(): String = activeNontrade ?: getMoBaseUrl()
    fun setActiveNontradeUrl(url: String?) { activeNontrade = url }

    fun getActiveTradeUrl(): String = activeTrade ?: getDefaultUrl()
    fun setActiveTradeUrl(url: String?) { activeTrade = url }

    fun getActiveTrade2Url(): String = activeTrade2 ?: getHttpHead()
    fun setActiveTrade2Url(url: String?) { activeTrade2 = url }

    fun getActiveStHttpsUrl(): String = activeStHttps ?: getStTradeUrl()
    fun setActiveStHttpsUrl(url: String?) { activeStHttps = url }

    fun getActiveH5Url(): String = activeH5 ?: getHttpHead()
    fun setActiveH5Url(url: String?) { activeH5 = url }

    /** Whether [url] lies on [pageUrl]'s host or the active H5 site's: the links a web view with the JS bridge keeps. */
    fun isPageOrH5Host(url: String, pageUrl: String?): Boolean {
        val host = Uri.parse(url).host.orEmpty()
        return host.equals(Uri.parse(pageUrl.orEmpty()).host, ignoreCase = true) ||
            host.equals(Uri.parse(getActiveH5Url()).host, ignoreCase = true)
    }

    fun getStWssUrl(): String = activeStWss ?: getMtsWssUrl()
    fun setActiveStWssUrl(url: String?) { activeStWss = url }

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
