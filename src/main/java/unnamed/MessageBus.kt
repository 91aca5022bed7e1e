package unnamed

import org.greenrobot.eventbus.EventBus

/**
 * The app's event bus: the default greenrobot EventBus.
 */
object MessageBus {
    @JvmStatic
    fun getDefault(): EventBus = EventBus.getDefault()
}
