package unnamed

import android.os.Handler
import android.os.Looper

/** Runs an action once, on the main thread, after a delay. */
class DelayTimer {
    private val handler = Handler(Looper.getMainLooper())

    fun start(delayMillis: Long, action: () -> Unit) {
        handler.postDelayed(action, delayMillis)
    }
}
