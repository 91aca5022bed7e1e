/*
 * Base class for router interceptors with an integer priority; subclasses turn an InterceptorChain
 * into a RouterResponse.
 */
package unnamed

import com.quavalor.hrouter.interceptor.InterceptorChain
import com.quavalor.hrouter.interceptor.RouterResponse

/**
 * 可附带优先级的拦截器基类。
 *
 * 构造函数参数说明：
 * - [priority]: 拦截器优先级，默认为 5。
 */
abstract class PrioritizedInterceptor(private var priority: Int = 5) {
    fun getPriority(): Int = priority

    /**
     * The default object text gains a suffix such as " priority: 5".
     */
    override fun toString(): String {
        return super.toString() + " priority: $priority"
    }

    abstract fun intercept(request: InterceptorChain): RouterResponse
}
