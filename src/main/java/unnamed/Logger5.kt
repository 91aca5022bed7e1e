package unnamed

import android.util.Log

/**
 * Log of the app's system requests (runtime permissions).
 */
object Logger5 {
    private const val TAG = "Permission"

    @JvmStatic
    fun onRequestFailed() {
        Log.w(TAG, "the permission request could not be launched")
    }
}
