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
