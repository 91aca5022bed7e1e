package unnamed

import android.util.Log

/**
 * The app's log: messages go to logcat under the given tag.
 */
object Logger {
    @JvmStatic
    fun d(tag: String, msg: String?) {
        Log.d(tag, msg.orEmpty())
    }

    /** A debug line under the app's own tag. */
    @JvmStatic
    fun d(msg: String?) = d("torrovo", msg)

    @JvmStatic
    fun i(tag: String, msg: String?) {
        Log.i(tag, msg.orEmpty())
    }

    @JvmStatic
    fun w(tag: String, msg: String?) {
        Log.w(tag, msg.orEmpty())
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        Log.e(tag, msg.orEmpty())
    }

    fun log(text: String?) = d(TAG, text)

    @JvmStatic
    fun error(text: String?) = e(TAG, text)

    private const val TAG = "Torrovo"
}
