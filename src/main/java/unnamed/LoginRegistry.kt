package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands the start-up chain on from the symbol list to the trade login: once the symbols are in
 * (notifySuccess) each registered callback is asked to log in. A failed load asks nothing (the chain
 * retries the load itself); reset forgets the last outcome. A callback registered after a success is
 * asked at once.
 */
object LoginRegistry {

    interface LoginCallback {
        fun onLoginRequested()
    }

    private val callbacks = CopyOnWriteArrayList<LoginCallback>()

    /** true after a successful load, false after a failed one, null before any or after reset. */
    @Volatile
    private var symbolsLoaded: Boolean? = null

    @JvmStatic
    fun register(callback: LoginCallback) {
        if (callbacks.addIfAbsent(callback) && symbolsLoaded == true) callback.onLoginRequested()
    }

    @JvmStatic
    fun notifySuccess() {
        symbolsLoaded = true
        callbacks.forEach { it.onLoginRequested() }
    }

    @JvmStatic
    fun notifyFailure() {
        symbolsLoaded = false
    }

    @JvmStatic
    fun reset() {
        symbolsLoaded = null
    }
}
