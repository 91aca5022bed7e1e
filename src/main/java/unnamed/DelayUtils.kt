package unnamed

import kotlinx.coroutines.delay

/** Runs a piece of UI work a moment later, after the current click or back event has been handled. */
object DelayUtils {

    const val DEFAULT_DELAY_MS = 100L

    suspend fun runDelayed(delayMs: Long = DEFAULT_DELAY_MS, block: () -> Unit) {
        delay(delayMs)
        block()
    }
}

/** Runs [action] on the main thread after [delay] ms ([ViewUtils2.postDelayed]). */
fun postDelayed(delay: Long = 200L, action: () -> Unit) = ViewUtils2.runDelayed(delay, action)
