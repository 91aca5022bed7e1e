package unnamed

import android.util.Log

/** The app's log lines (logcat), under the tag given or the app's own. */
object Logger8 {

    private const val TAG = "torrovo"

    @JvmStatic fun log(message: Any?) = Log.d(TAG, message.toString())
    @JvmStatic fun log(tag: String, message: Any?) = Log.d(tag, message.toString())
    @JvmStatic fun d(tag: String, message: Any?) = Log.d(tag, message.toString())
    @JvmStatic fun debug(message: Any?) = Log.d(TAG, message.toString())
    @JvmStatic fun debug(tag: String, message: Any?) = Log.d(tag, message.toString())
    @JvmStatic fun logD(message: Any?) = Log.d(TAG, message.toString())
    @JvmStatic fun printLog(message: Any?) = Log.d(TAG, message.toString())
    @JvmStatic fun logTagged(tag: String, message: Any?) = Log.d(tag, message.toString())
    @JvmStatic fun logWithTitle(title: String, message: Any?) = Log.d(TAG, "$title $message")
    @JvmStatic fun info(message: Any?) = Log.i(TAG, message.toString())
    @JvmStatic fun info(tag: String, message: Any?) = Log.i(tag, message.toString())
    @JvmStatic fun i(tag: String, message: Any?) = Log.i(tag, message.toString())
    @JvmStatic fun infoWithTag(tag: String, message: Any?) = Log.i(tag, message.toString())
    @JvmStatic fun logMessage(message: Any?) = Log.i(TAG, message.toString())
    @JvmStatic fun warn(tag: String, message: Any?) = Log.w(tag, message.toString())
    @JvmStatic fun e(message: Any?) = Log.e(TAG, message.toString())
    @JvmStatic fun logError(message: Any?) = Log.e(TAG, message.toString())
    @JvmStatic fun error(message: Any?, throwable: Throwable?) = Log.e(TAG, message.toString(), throwable)
    @JvmStatic fun logException(throwable: Throwable?) = Log.e(TAG, throwable?.message ?: "", throwable)
    @JvmStatic fun logStackTrace(throwable: Throwable?) = Log.e(TAG, Log.getStackTraceString(throwable))
}
