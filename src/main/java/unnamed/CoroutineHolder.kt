/*
 * Assembles one coroutine scope per instance from a companion-level exception handler, two further
 * context elements and the caller's context; start reads the request's font family and returns
 * null.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class CoroutineHolder(
    private val config: Config = Config(),
    context: CoroutineContext = EmptyCoroutineContext
) {

    /**
     * When contexts are added, right-hand elements replace left-hand ones with the same key, so a
     * handler under the same key in the passed context overrides the shared default; context[Job]
     * is null when the caller gives no Job.
     */
    private val scope: CoroutineScope = CoroutineScope(exceptionHandler + qs0.a() + context + vN3.a(context[Job]))

    fun start(request: TypefaceRequest, provider: ValueProvider, onSuccess: Function1<*, *>, onError: Function1<*, *>): FlaggedValue? {

        val resultOrNull: Any? =  request.fontFamily
        return null
    }
    companion object {
        val sharedDispatcher: SharedDispatcher = SharedDispatcher()
        val maxQueueSize: Int = 8

        private class ExceptionHandlerElement(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), ThrowableHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                // Empty block
            }
        }

        /**
         * Shared by every holder and keyed by ThrowableHandler.Key, so context lookups by that key
         * find it.
         */
        val exceptionHandler: ThrowableHandler = ExceptionHandlerElement(ThrowableHandler.Key)
    }
}
