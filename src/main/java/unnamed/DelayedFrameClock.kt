/*
 * A frame clock that waits 16 ms on the main dispatcher and then hands the current System.nanoTime
 * to the frame callback.
 */
package unnamed

import androidx.compose.runtime.MonotonicFrameClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal object DelayedFrameClock : MonotonicFrameClock {
    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R =
        withContext(Dispatchers.Main) {
            // The fixed wait stands in for a real display frame, so frames come about 16 ms apart
            // after the callback is queued.
            delay(16)
            onFrame(System.nanoTime())
        }
}
