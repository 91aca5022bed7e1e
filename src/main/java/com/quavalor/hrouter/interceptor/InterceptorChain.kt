package com.quavalor.hrouter.interceptor

import unnamed.PrioritizedInterceptor

/**
 * Hands a request to the interceptor at [index]; each one either answers or proceeds to the next.
 */
class InterceptorChain(
    private val interceptors: List<PrioritizedInterceptor>,
    private val request: RouterRequest,
    private val index: Int
) {
    fun request(): RouterRequest = request

    fun proceed(request: RouterRequest): RouterResponse {
        if (index >= interceptors.size) {
            return RouterResponse.error("No interceptor answered: ${request.url}")
        }
        return interceptors[index].intercept(InterceptorChain(interceptors, request, index + 1))
    }
}
