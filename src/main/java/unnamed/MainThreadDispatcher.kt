package unnamed

import android.os.Handler
import android.os.Looper

/** Runs work on the main thread: whether the caller is on it, and posting to it. */
object MainThreadDispatcher {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    fun post(block: () -> Unit) {
        handler.post(block)
    }
}
