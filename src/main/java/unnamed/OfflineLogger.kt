package unnamed

import android.util.Log

/** The offline web package's log: its lines reach logcat only while the package manager runs in debug. */
object OfflineLogger {

    @Volatile
    private var debug = false

    @JvmStatic
    fun setDebug(isDebug: Boolean) {
        debug = isDebug
    }

    @JvmStatic
    fun log(tag: String, message: String?) {
        if (debug) Log.d(tag, message.orEmpty())
    }

    @JvmStatic
    fun e(tag: String, message: String?) {
        if (debug) Log.e(tag, message.orEmpty())
    }
}
