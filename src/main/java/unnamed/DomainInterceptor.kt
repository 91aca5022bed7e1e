package unnamed

import cn.com.torrovo.util.domain.DomainManager
import cn.com.torrovo.util.domain.data.DomainHttpType
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Reports a request of [domainType] that could not reach its domain to [DomainManager], which
 * moves the type to its next domain; the request still fails.
 */
class DomainInterceptor(private val domainType: DomainHttpType) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = try {
        chain.proceed(chain.request())
    } catch (e: IOException) {
        DomainManager.reportFailure(domainType)
        throw e
    }
}
