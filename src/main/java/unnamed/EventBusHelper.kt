package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The refresh beat of the quote screens: while the app is in the foreground, every registered
 * AccountCallback gets onCallback() once a second on the main thread, and redraws its prices from
 * the latest quotes.
 */
class EventBusHelper private constructor() {

    private val callbacks = CopyOnWriteArrayList<AccountCallback>()
    private val handler = Handler(Looper.getMainLooper())
    private var foreground = true

    /** Whether the app is in the foreground (the beat runs only then). */
    val isForeground: Boolean get() = foreground
    private var ticking = false

    private val tick = object : Runnable {
        override fun run() {
            callbacks.forEach { it.onCallback() }
            handler.removeCallbacks(this)
            if (ticking) handler.postDelayed(this, INTERVAL_MILLIS)
        }
    }

    /** Adds the callback (a second add of the same one makes it called twice). */
    fun addCallback(callback: AccountCallback) {
        callbacks.add(callback)
        updateTicking()
    }

    fun removeCallback(callback: AccountCallback) {
        callbacks.remove(callback)
        updateTicking()
    }

    fun register(callback: AccountCallback) = addCallback(callback)

    fun subscribe(callback: AccountCallback) = addCallback(callback)

    fun unregister(callback: AccountCallback) = removeCallback(callback)

    /** Drops every callback (an account switch starts the screens anew). */
    fun reset() {
        callbacks.clear()
        updateTicking()
    }

    fun onAppForeground() {
        foreground = true
        updateTicking()
    }

    fun onAppBackground() {
        foreground = false
        updateTicking()
    }

    private fun updateTicking() {
        val run = foreground && callbacks.isNotEmpty()
        if (run == ticking) return
        ticking = run
        if (run) handler.postDelayed(tick, INTERVAL_MILLIS) else handler.removeCallbacks(tick)
    }

    companion object {
        const val INTERVAL_MILLIS = 1000L

        @get:JvmName("instance")
        val instance: EventBusHelper by lazy { EventBusHelper() }

        @JvmStatic
        fun getInstance(): EventBusHelper = instance
    }
}

/** The quote refresh beat under the name the markets page registers with. */
typealias AccountCallbackManager = EventBusHelper
