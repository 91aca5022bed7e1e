package unnamed

import android.os.SystemClock
import android.view.View
import cn.com.torrovo.R

/**
 * Runs [action] unless this view ran one less than [interval] ms ago (a double tap posts once).
 * The time of the last run is kept on the view.
 */
fun View.debounceRun(interval: Long = 500L, action: () -> Unit) {
    val now = SystemClock.elapsedRealtime()
    val last = getTag(R.id.debounce_run_time) as? Long
    if (last != null && now - last < interval) return
    setTag(R.id.debounce_run_time, now)
    action()
}
