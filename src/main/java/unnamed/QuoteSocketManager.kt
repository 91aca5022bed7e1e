package unnamed

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Whether the quote socket is connected, as its events tell: "ws_success_connect" and
 * "socket_heartbeat_normal" mean connected, "socket_disconnected" and "socket_heartbeat_error"
 * not. Listeners hear each change on the main thread.
 */
object QuoteSocketManager {

    fun interface StateListener {
        fun onSocketStateChanged(connected: Boolean)
    }

    private val listeners = LinkedHashSet<StateListener>()

    @Volatile
    private var connected = false

    @JvmStatic
    fun isConnected(): Boolean = connected

    @JvmStatic
    fun addStateListener(listener: StateListener) {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        listeners.add(listener)
    }

    @JvmStatic
    fun removeStateListener(listener: StateListener) {
        listeners.remove(listener)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSocketEvent(tag: String) {
        val now = when (tag) {
            "ws_success_connect", "socket_heartbeat_normal" -> true
            "socket_disconnected", "socket_heartbeat_error" -> false
            else -> return
        }
        if (now == connected) return
        connected = now
        listeners.toList().forEach { it.onSocketStateChanged(now) }
    }
}
