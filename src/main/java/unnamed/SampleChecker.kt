package unnamed

import android.os.SystemClock
import com.google.firebase.perf.metrics.Trace

/**
 * Decides whether a running trace is dropped instead of reported: one that has run longer than the
 * bound (in microseconds) measured something other than the span it names.
 */
object SampleChecker {

    @JvmStatic
    fun shouldDiscard(trace: Trace, boundMicros: Long): Boolean {
        val start = trace.startTime
        if (start == 0L) return true
        return SystemClock.elapsedRealtimeNanos() / 1000 - start > boundMicros
    }
}
