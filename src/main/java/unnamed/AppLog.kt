package unnamed

import android.util.Log

/**
 * Debug log of the app startup (task install, order and timing).
 */
object AppLog {
    private const val TAG = "AppStartup"

    @JvmStatic
    fun log(msg: String) {
        Log.d(TAG, msg)
    }
}
