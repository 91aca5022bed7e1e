package unnamed

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The quote socket's connection as the title bars show it. It follows the socket's bus messages
 * (ws_success_connect, socket_heartbeat_normal, socket_heartbeat_error, socket_disconnected) and tells
 * the registered listeners.
 */
object ConnectionMonitor {

    abstract class EventListener {
        open fun onConnecting() {}
        open fun onConnected() {}
        open fun onSlowConnection() {}
        open fun onReconnecting() {}
        open fun onDisconnected() {}
    }

    private val listeners = CopyOnWriteArrayList<EventListener>()

    /** Whether the quote socket is connected, as the sockets report it (also before this monitor was registered). */
    fun isConnected(): Boolean = QuoteSocketManager.isConnected()

    fun register(listener: EventListener) {
        listeners.addIfAbsent(listener)
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    fun unregister(listener: EventListener) {
        listeners.remove(listener)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(msg: String) {
        when (msg) {
            "ws_success_connect", "socket_heartbeat_normal" -> {
                listeners.forEach { it.onConnected() }
            }
            "socket_heartbeat_error" -> listeners.forEach { it.onSlowConnection() }
            "socket_disconnected" -> {
                listeners.forEach { it.onDisconnected() }
            }
        }
    }
}
