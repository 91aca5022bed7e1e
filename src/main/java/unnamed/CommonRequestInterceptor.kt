package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds what every request of the app carries: the session's `token` header when a user is logged
 * in (the gateway calls name no token of their own).
 */
class CommonRequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = UserSession.getToken()
        if (token.isEmpty() || request.header("token") != null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("token", token).build())
    }
}
