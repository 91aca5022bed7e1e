package unnamed

import android.os.SystemClock
import org.greenrobot.eventbus.EventBus

/**
 * Tells the screens that the app comes back after more than a minute in the background, so they
 * reload what may be stale.
 */
class AppForegroundListener : ForegroundTracker.Listener {

    /**
     * 0 until the app first goes to the background.
     */
    private var backgroundAt = 0L

    override fun onBackground() {
        backgroundAt = SystemClock.elapsedRealtime()
    }

    override fun onForeground() {
        if (backgroundAt != 0L && SystemClock.elapsedRealtime() - backgroundAt > 60_000L) {
            EventBus.getDefault().post("app_in_background_more_than_1m")
        }
        backgroundAt = 0L
    }
}
