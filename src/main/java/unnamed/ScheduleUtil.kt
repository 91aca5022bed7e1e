package unnamed

import android.os.Handler
import android.os.Looper

/** Runs work on the main thread later, so repeated taps settle into one action. */
object ScheduleUtil {

    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    /**
     * Runs [block] on the main thread [delayMillis] ms from now; a call before then replaces the
     * waiting block, so a double tap on a submit button sends one request.
     */
    @JvmStatic
    fun delay(delayMillis: Long = 300L, block: () -> Unit) {
        pending?.let { handler.removeCallbacks(it) }
        val task = Runnable {
            pending = null
            block()
        }
        pending = task
        handler.postDelayed(task, delayMillis)
    }
}
