package unnamed

import android.util.Log

/**
 * Log of the app's own libraries (the router).
 */
object AppLogger {
    private const val TAG = "AppLogger"

    fun debug(msg: String) {
        Log.d(TAG, msg)
    }

    fun info(msg: String) {
        Log.i(TAG, msg)
    }

    fun error(msg: String) {
        Log.e(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
