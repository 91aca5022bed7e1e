package unnamed

import android.os.SystemClock
import android.view.View

/**
 * Sets [action] as the click of this view, ignoring a click that comes less than [interval] ms
 * after the last one taken (a double tap opens a screen or sends a request once).
 */
fun View.clickNoRepeat(interval: Long = 500L, action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < interval) return@setOnClickListener
        lastClick = now
        action(view)
    }
}

/** The same throttled click under the name the wallet's activation page uses. */
fun View.setThrottleOnClickListener(action: (View) -> Unit) = clickNoRepeat(500L, action)

/** [View.clickNoRepeat] called with the view as its first argument; a null view gets no listener. */
fun clickNoRepeat(view: View?, action: (View) -> Unit) {
    view?.clickNoRepeat(action = action)
}
