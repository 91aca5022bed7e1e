/*
 * Builds one-line log entries for the start, success or failure of an operation and posts each one
 * as a DealLogInfo event on the default EventBus. Every public path runs through logStart,
 * logSuccess or logFailure, which return at once when UserSession reports no login. Otherwise they
 * launch a coroutine on the IO dispatcher, so the event is posted after the call returns and off
 * the caller's thread. Success and failure entries carry the time elapsed since the caller's
 * startTimeMillis, and start entries carry that start time itself. The one-line functions at the
 * end only forward to these three paths.
 */
package unnamed

import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

object LogReporter {
    fun reportFailure(failCode: String?, failType: String?, startTimeMillis: Long) {
        // A null failCode becomes "-1" here, whereas calling the four-argument logFailure directly
        // with null prints "code:null".
        logFailure("", failCode ?: "-1", failType, startTimeMillis)
    }

    @JvmStatic
    fun logFailure(failLog: String?, failCode: String?, failType: String?, startTimeMillis: Long) {
        // Nothing is posted for a logged-out session, and the caller gets no signal that the entry
        // was dropped.
        if (!UserSession.isLogin()) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            // The end time is read inside the coroutine, so the duration includes any wait for the
            // IO dispatcher; with start 1000 and end 1350 the text shows "time:350ms".
            val endTimeMillis = System.currentTimeMillis()
            // An empty failLog leaves its two-space separators next to each other, giving
            // "account:X    code:-1  time:350ms  login failed".
            val message =
                "account:${UserSession.getAccountCd()}  ${if (TextUtils.isEmpty(failLog)) "" else failLog}  code:$failCode  time:${endTimeMillis - startTimeMillis}ms  $failType failed"
            EventBus.getDefault().post(
                DealLogInfo().apply {
                    // Failure and success entries stamp the end time, but start entries stamp the
                    // caller's start time.
                    setTimestamp(endTimeMillis.toString())
                    // The readable time comes from its own call rather than from endTimeMillis, so
                    // it can differ slightly from the numeric timestamp.
                    setFormattedTime(DateUtils3.formatCurrentWithOffset("dd/MM/yyyy HH:mm:ss"))
                    setMessage(message)
                    // The session id is read when the coroutine runs, not when the caller invoked
                    // this method.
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
        if (!UserSession.isLogin()) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            val message =
                "account:${UserSession.getAccountCd()}  ${if (TextUtils.isEmpty(startLog)) "" else "$startLog  "}$startType"
            EventBus.getDefault().post(
                DealLogInfo().apply {
                    // No duration is computed for a start, because there is no end time yet.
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
        if (!UserSession.isLogin()) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            val endTimeMillis = System.currentTimeMillis()
            // This is the failure format without the code part, ending in "success" instead of
            // "failed".
            val message =
                "account:${UserSession.getAccountCd()}  ${if (TextUtils.isEmpty(dealLog)) "" else dealLog}  time:${endTimeMillis - startTimeMillis}ms  $successType success"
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

    // The trade screens' names for the same entries (TradeLogger): a start, a success, a failure
    // with its code, and a failure with only a code.
    @JvmStatic fun logStart(startType: String?, startTimeMillis: Long) = reportStart(startType, startTimeMillis)
    @JvmStatic fun logRequest(startType: String?, startTimeMillis: Long) = reportStart(startType, startTimeMillis)
    @JvmStatic fun logRequestStart(startType: String?, startTimeMillis: Long) = reportStart(startType, startTimeMillis)
    @JvmStatic fun logAction(startType: String?, startTimeMillis: Long) = reportStart(startType, startTimeMillis)
    @JvmStatic fun begin(startType: String?, startTimeMillis: Long) = reportStart(startType, startTimeMillis)
    @JvmStatic fun start(startType: String?, startTimeMillis: Long) = reportStart(startType, startTimeMillis)
    /**
     * These three-argument overloads pass startLog through, while the two-argument ones above
     * always send an empty one.
     */
    @JvmStatic fun logRequest(startLog: String?, startType: String?, startTimeMillis: Long) = logStart(startLog, startType, startTimeMillis)
    @JvmStatic fun start(startLog: String?, startType: String?, startTimeMillis: Long) = logStart(startLog, startType, startTimeMillis)
    @JvmStatic fun logRequestStart(startLog: String?, startType: String?, startTimeMillis: Long) = logStart(startLog, startType, startTimeMillis)

    @JvmStatic fun logRequestSuccess(dealLog: String?, successType: String?, startTimeMillis: Long) = logSuccess(dealLog, successType, startTimeMillis)
    @JvmStatic fun logRequestSucceeded(dealLog: String?, successType: String?, startTimeMillis: Long) = logSuccess(dealLog, successType, startTimeMillis)
    @JvmStatic fun logResponse(dealLog: String?, successType: String?, startTimeMillis: Long) = logSuccess(dealLog, successType, startTimeMillis)
    /**
     * Despite the generic name, log records a success entry.
     */
    @JvmStatic fun log(dealLog: String?, successType: String?, startTimeMillis: Long) = logSuccess(dealLog, successType, startTimeMillis)
    @JvmStatic fun success(dealLog: String?, successType: String?, startTimeMillis: Long) = logSuccess(dealLog, successType, startTimeMillis)

    /**
     * The three-argument failure aliases go through reportFailure and get the "-1" default; the
     * four-argument ones below pass failCode through unchanged.
     */
    @JvmStatic fun logFailure(failCode: String?, failType: String?, startTimeMillis: Long) = reportFailure(failCode, failType, startTimeMillis)
    @JvmStatic fun logRequestFail(failCode: String?, failType: String?, startTimeMillis: Long) = reportFailure(failCode, failType, startTimeMillis)
    /**
     * end records a failure, not a success.
     */
    @JvmStatic fun end(failCode: String?, failType: String?, startTimeMillis: Long) = reportFailure(failCode, failType, startTimeMillis)
    @JvmStatic fun logError(failLog: String?, failCode: String?, failType: String?, startTimeMillis: Long) = logFailure(failLog, failCode, failType, startTimeMillis)
    @JvmStatic fun logFailed(failLog: String?, failCode: String?, failType: String?, startTimeMillis: Long) = logFailure(failLog, failCode, failType, startTimeMillis)
    @JvmStatic fun logRequestFailure(failLog: String?, failCode: String?, failType: String?, startTimeMillis: Long) = logFailure(failLog, failCode, failType, startTimeMillis)
    @JvmStatic fun logRequestFailed(failLog: String?, failCode: String?, failType: String?, startTimeMillis: Long) = logFailure(failLog, failCode, failType, startTimeMillis)
    @JvmStatic fun error(failLog: String?, failCode: String?, failType: String?, startTimeMillis: Long) = logFailure(failLog, failCode, failType, startTimeMillis)
}

/** The trade log under the name the order, position and chart screens use. */
typealias TradeLogger = LogReporter
