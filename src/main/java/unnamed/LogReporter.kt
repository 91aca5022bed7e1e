package unnamed

import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

object LogReporter {
    fun reportFailure(failCode: String?, failType: String?, startTimeMillis: Long) {
        // A null failure code is logged as "-1".
        logFailure("", failCode ?: "-1", failType, startTimeMillis)
    }

    @JvmStatic
    fun logFailure(failLog: String?, failCode: String?, failType: String?, startTimeMillis: Long) {
        // Nothing is logged unless a user is logged in, and this check runs on the caller's thread
        // before anything is launched.
        if (!UserSession.isLoggedIn()) {
            return
        }
        // The caller is not blocked and never sees an error from sending the entry; the account
        // name and session id are read when the coroutine runs.
        GlobalScope.launch(Dispatchers.IO) {
            // Elapsed time is measured when the coroutine runs, so dispatch delay is included; for
            // example, a start of 1000 and a current time of 1250 give "time:250ms".
            val endTimeMillis = System.currentTimeMillis()
            val message =
                "account:${UserSession.getAccountName()}  ${if (TextUtils.isEmpty(failLog)) "" else failLog}  code:$failCode  time:${endTimeMillis - startTimeMillis}ms  $failType failed"
            EventBus.getDefault().post(
                DealLogInfo().apply {
                    setTimestamp(endTimeMillis.toString())
                    setFormattedTime(DateUtils3.formatCurrentWithOffset("dd/MM/yyyy HH:mm:ss"))
                    setMessage(message)
                    setSessionId(UserSession.getSessionId())
                }
            )
        }
    }

    fun reportStart(startType: String?, startTimeMillis: Long) {
        logStart("", startType, startTimeMillis)
    }

    @JvmStatic
    fun logStart(startLog: String?, startType: String?, startTimeMillis: Long) {
        if (!UserSession.isLoggedIn()) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            val message =
                "account:${UserSession.getAccountName()}  ${if (TextUtils.isEmpty(startLog)) "" else "$startLog  "}$startType"
            EventBus.getDefault().post(
                DealLogInfo().apply {
                    // Start entries are stamped with the caller's start time, whereas failure and
                    // success entries use the current time.
                    setTimestamp(startTimeMillis.toString())
                    setFormattedTime(DateUtils3.formatCurrentWithOffset("dd/MM/yyyy HH:mm:ss"))
                    setMessage(message)
                    setSessionId(UserSession.getSessionId())
                }
            )
        }
    }

    fun reportSuccess(successType: String?, startTimeMillis: Long) {
        logSuccess("", successType, startTimeMillis)
    }

    @JvmStatic
    fun logSuccess(dealLog: String?, successType: String?, startTimeMillis: Long) {
        if (!UserSession.isLoggedIn()) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            val endTimeMillis = System.currentTimeMillis()
            val message =
                "account:${UserSession.getAccountName()}  ${if (TextUtils.isEmpty(dealLog)) "" else dealLog}  time:${endTimeMillis - startTimeMillis}ms  $successType success"
            EventBus.getDefault().post(
                DealLogInfo().apply {
                    setTimestamp(endTimeMillis.toString())
                    setFormattedTime(DateUtils3.formatCurrentWithOffset("dd/MM/yyyy HH:mm:ss"))
                    setMessage(message)
                    setSessionId(UserSession.getSessionId())
                }
            )
        }
    }
}
