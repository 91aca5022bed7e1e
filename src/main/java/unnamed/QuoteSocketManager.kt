package unnamed

import android.os.Handler
import android.os.Looper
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
        update(now)
    }

    // The socket managers report their state here directly as well, from their own threads.
    @JvmStatic fun onConnected() = post(true)
    @JvmStatic fun onHeartbeatNormal() = post(true)
    @JvmStatic fun onDisconnected() = post(false)
    @JvmStatic fun onHeartbeatError() = post(false)

    private fun post(now: Boolean) {
        Handler(Looper.getMainLooper()).post { update(now) }
    }

    private fun update(now: Boolean) {
        if (now == connected) return
        connected = now
        listeners.toList().forEach { it.onSocketStateChanged(now) }
    }
}
