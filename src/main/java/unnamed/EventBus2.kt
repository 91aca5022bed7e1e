package unnamed

import org.greenrobot.eventbus.EventBus

/**
 * The app's event bus: the default greenrobot EventBus.
 */
object EventBus2 {
    @JvmStatic
    fun getDefault(): EventBus = EventBus.getDefault()

    @JvmStatic
    fun getInstance(): EventBus = EventBus.getDefault()

    @JvmStatic
    fun get(): EventBus = EventBus.getDefault()
}

/** The same bus under the names the login and sign-up view models use. */
typealias EventNotifier = EventBus2
typealias TagEventBus = EventBus2
typealias EventHub = EventBus2
typealias EventDispatcher = EventBus2
typealias RxBus = EventBus2
