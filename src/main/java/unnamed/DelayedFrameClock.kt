package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal object DelayedFrameClock : d52 {
    override suspend fun <R> r(onFrame: (Long) -> R): R =
        withContext(rs0.c()) {
            // Waits 16 ms, about one frame at 60 Hz, before onFrame.
            delay(16)
            onFrame(System.nanoTime())
        }
}
