package unnamed

import android.os.SystemClock

private var lastRun = 0L

/**
 * Runs [block] unless a guarded action ran less than [interval] ms ago, so a double tap starts a
 * login or a navigation once.
 */
fun noRepeat(interval: Long = 500L, block: () -> Unit) {
    val now = SystemClock.elapsedRealtime()
    if (lastRun != 0L && now - lastRun < interval) return
    lastRun = now
    block()
}

fun runNoRepeat(interval: Long = 500L, block: () -> Unit) = noRepeat(interval, block)
