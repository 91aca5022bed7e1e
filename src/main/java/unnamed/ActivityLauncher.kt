package unnamed

import android.content.Intent

/**
 * Starts a routed activity so that its result comes back to the caller.
 */
fun interface ActivityLauncher {
    fun launch(intent: Intent)
}
