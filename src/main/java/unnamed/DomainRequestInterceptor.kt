package unnamed

import cn.com.torrovo.util.domain.data.DomainHttpType
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends a request of [domainType] to the domain that the type uses now ([DomainConfig]'s active
 * URL), so a domain switch reaches services built for an earlier domain.
 */
class DomainRequestInterceptor(private val domainType: DomainHttpType) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val active = when (domainType) {
            DomainHttpType.NONTRADE_HTTPS -> DomainConfig.getActiveNontradeUrl()
            DomainHttpType.TRADE_HTTPS -> DomainConfig.getActiveTradeUrl()
            DomainHttpType.TRADE2_HTTPS -> DomainConfig.getActiveTrade2Url()
            DomainHttpType.ST_HTTPS -> DomainConfig.getActiveStHttpsUrl()
        }.toHttpUrlOrNull() ?: return chain.proceed(request)
        if (request.url.host == active.host && request.url.port == active.port) return chain.proceed(request)
        val url = request.url.newBuilder().scheme(active.scheme).host(active.host).port(active.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
