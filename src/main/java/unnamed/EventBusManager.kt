package unnamed

import org.greenrobot.eventbus.EventBus

/**
 * The app's event bus: the default greenrobot EventBus.
 */
object EventBusManager {
    @JvmStatic
    fun getDefault(): EventBus = EventBus.getDefault()
}
