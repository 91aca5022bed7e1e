package unnamed

import com.quavalor.hrouter.interceptor.RouterRequest
import java.util.PriorityQueue
import java.util.Queue

/**
 * The interceptors a request passes, highest priority first: global ones, the request's own (pre),
 * and the one that opens the route's type (post, always last and never skipped).
 */
object InterceptorRegistry {
    private val byPriority = compareByDescending<PrioritizedInterceptor> { it.getPriority() }

    /**
     * The app registers no global interceptor.
     */
    fun getGlobalInterceptors(request: RouterRequest): Iterable<PrioritizedInterceptor> = emptyList()

    fun getPreInterceptors(request: RouterRequest, routeType: RouteType): Iterable<PrioritizedInterceptor>? =
        request.interceptors?.sortedWith(byPriority)

    fun getPostInterceptors(request: RouterRequest, routeType: RouteType): Queue<PrioritizedInterceptor> {
        val queue = PriorityQueue(1, byPriority)
        when (routeType) {
            RouteType.ACTIVITY -> queue.add(ActivityInterceptor())
        }
        return queue
    }
}
