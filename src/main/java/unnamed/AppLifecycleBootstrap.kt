/*
 * Registers activity lifecycle callbacks on the application context as soon as the object is
 * built, then checks in a coroutine whether any registered subscriber is enabled. Only then does
 * it sync the state store and, if the store is active, register a service bind request and start
 * the host app.
 */
package unnamed

import android.app.Application
import kotlin.coroutines.CoroutineContext

class AppLifecycleBootstrap(
    private val owner: HostApp,
    private val stateStore: StateStore,
    context: CoroutineContext,
    serviceBinder: LifecycleServiceBinder
) {
    init {
        // The callbacks are registered synchronously here, before the coroutine runs, so they are
        // in place even if the binding branch below never executes.
        val appContext = owner.getContext().applicationContext
        if (appContext is Application) {
            appContext.registerActivityLifecycleCallbacks(LifecycleCallbacks)
            CoroutineScope(context).launch {
                // Nothing is bound unless at least one registered subscriber is enabled
                val subscribers = SubscriberRegistry.getRegisteredSubscribers()
                if (subscribers.values.any { it.isEnabled() }) {
                    // isActive is checked only after getSyncedState has returned inside the
                    // coroutine.
                    stateStore.getSyncedState()
                    if (stateStore.isActive()) {
                        val bindRequest = ServiceBindRequest(context)
                        bindRequest.setBinder(serviceBinder)
                        LifecycleCallbacks.register(bindRequest)
                        owner.start(InitAction())
                    }
                }
            }
        } else {
            "Failed to register lifecycle callbacks, unexpected context ${appContext.javaClass}."
        }
    }

    companion object
}
