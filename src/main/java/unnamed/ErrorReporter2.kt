package unnamed

import android.util.Log
import cn.com.torrovo.common.storage.SpManager

/**
 * Reports caught errors to the log, tagged with the user they happened to (the user identifier
 * set at login, or the device when no one is logged in).
 */
class ErrorReporter2 private constructor() {

    fun report(throwable: Throwable?) {
        Log.e(TAG, "[$userIdentifier] reported", throwable)
    }

    fun recordException(throwable: Throwable?) = report(throwable)

    companion object {
        private const val TAG = "ErrorReporter"
        private val instance = ErrorReporter2()

        @Volatile
        var userIdentifier: String = ""
            private set

        @JvmStatic
        fun getInstance(): ErrorReporter2 = instance

        @JvmStatic
        fun setUserIdentifier(identifier: String?) {
            userIdentifier = identifier ?: ""
        }

        /** Tags later reports with the logged-in user. */
        @JvmStatic
        fun bindUser() = setUserIdentifier(SpManager.getUserIdentifier())
    }
}
