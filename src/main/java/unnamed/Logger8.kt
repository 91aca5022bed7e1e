package unnamed

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The app's log lines (logcat), under the tag given or the app's own. A line passed with
 * `record = true` is also left in the crash reporter's log, so it comes with the next crash report.
 */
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
    @JvmStatic fun warn(message: Any?) = Log.w(TAG, message.toString())
    @JvmStatic fun warn(tag: String, message: Any?) = Log.w(tag, message.toString())
    @JvmStatic fun e(message: Any?) = Log.e(TAG, message.toString())
    @JvmStatic fun logError(message: Any?) = Log.e(TAG, message.toString())
    @JvmStatic fun error(message: Any?) = Log.e(TAG, message.toString())
    @JvmStatic fun error(message: Any?, throwable: Throwable?) = Log.e(TAG, message.toString(), throwable)
    @JvmStatic fun logException(throwable: Throwable?) = Log.e(TAG, throwable?.message ?: "", throwable)
    @JvmStatic fun logStackTrace(throwable: Throwable?) = Log.e(TAG, Log.getStackTraceString(throwable))

    // The forms the card, wallet, login and chart screens call (Logger8, Logger8).
    @JvmStatic fun d(message: Any?) = Log.d(TAG, message.toString())
    @JvmStatic fun i(message: Any?) = Log.i(TAG, message.toString())
    @JvmStatic fun print(message: Any?) = Log.d(TAG, message.toString())
    @JvmStatic fun logWithTag(tag: String, message: Any?) = Log.d(tag, message.toString())
    @JvmStatic fun logResult(tag: String, message: Any?) = Log.d(tag, message.toString())
    @JvmStatic fun logTrace(message: Any?) = Log.d(TAG, message.toString(), Throwable(message.toString()))
    @JvmStatic fun logWarning(tag: String, message: Any?) = Log.w(tag, message.toString())
    @JvmStatic fun e(tag: String, message: Any?) = Log.e(tag, message.toString())
    @JvmStatic fun elog(tag: String, message: Any?) = Log.e(tag, message.toString())

    @JvmStatic @JvmOverloads
    fun w(tag: String, message: Any?, record: Boolean = false) {
        Log.w(tag, message.toString())
        if (record) record(tag, message)
    }

    @JvmStatic @JvmOverloads
    fun error(tag: String, message: Any?, record: Boolean = false) {
        Log.e(tag, message.toString())
        if (record) record(tag, message)
    }

    @JvmStatic @JvmOverloads
    fun logError(tag: String, message: Any?, record: Boolean = false) = error(tag, message, record)

    private fun record(tag: String, message: Any?) = FirebaseCrashlytics.getInstance().log("$tag: $message")
}

/** A debug line under the app's tag, as the screens log it. */
fun printLog(message: Any?) = Logger8.printLog(message)

/** A debug line under [tag]. */
fun printTagLog(tag: String, message: Any?) = Logger8.log(tag, message)
