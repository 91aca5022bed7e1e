/*
 * Measures startup and page timings with Firebase Performance custom traces. Each active trace is
 * kept in traceMap under the name of its enum constant after toStatTrace mapping. Traces whose
 * name contains Perf_v6_Start are kept only for a launch that goes SplashActivity then
 * MainActivity, as recorded in activityStack by AppLaunchMonitor. Push, link and flow checks call
 * clearStartTraces, which sets AppLaunchMonitor's launch flag and drops pending start traces, so
 * later start calls are ignored. Draw listeners on a decor view stop traces at the first drawn
 * frame and can chain the next trace. Every public entry point that starts, stops or attaches a
 * trace does nothing while isTraceDisabled is true.
 */
package cn.com.torrovo.util.opt

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.Keep
import cn.com.torrovo.common.application.VauApplication
import com.google.firebase.Firebase
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.performance
import java.util.concurrent.ConcurrentHashMap
import unnamed.AnalyticsHelper
import unnamed.Logger
import unnamed.SampleChecker
import unnamed.UserSession

object PerfTraceUtil {

    /**
     * Start and stop both key by toStatTrace().name. If the user checks change between the two
     * calls, the stop lookup misses and nothing is stopped.
     */
    val traceMap: ConcurrentHashMap<String, Trace> by lazy { ConcurrentHashMap() }
    /**
     * Holds at most the first two activity simple names, because recordActivity stops adding at
     * two; nothing here removes entries.
     */
    val activityStack: MutableList<String> by lazy { mutableListOf() }

    internal class FirstFrameTraceListener(
        private val trace: StartTrace?,
        private val intent: Intent?,
        private val nextTrace: StartTrace?,
        private val view: View
    ) : ViewTreeObserver.OnDrawListener {
        /**
         * Makes the listener act only on its first onDraw. Removal is posted because Android does
         * not allow removing an OnDrawListener from inside onDraw.
         */
        private var pending = true
        override fun onDraw() {
            if (!pending) return
            pending = false
            stopTrace(trace, intent)
            // The next segment starts on the same frame that ends the current one.
            startTrace(nextTrace, intent)
            view.post {
                removeListenerSafely(view, this)
            }
        }

        companion object {
            private fun removeListenerSafely(view: View, listener: FirstFrameTraceListener) {
                try {
                    view.viewTreeObserver.removeOnDrawListener(listener)
                } catch (e: Exception) {
                    AnalyticsHelper.logError(Exception("firstFrameTrace Exception:" + e.message))
                }
            }
        }
    }

    internal class StopFirstFrameListener(
        private val traces: Array<out StartTrace>,
        private val view: View,
        private val intent: Intent?
    ) : ViewTreeObserver.OnDrawListener {
        private var pending = true
        override fun onDraw() {
            if (!pending) return
            pending = false
            traces.forEach { stopTrace(it, intent) }
            // After the final traces are stopped, the launch flag is set, so any remaining or
            // later Perf_v6_Start traces are dropped.
            clearStartTraces()
            view.post {
                removeListenerSafely(view, this)
            }
        }

        companion object {
            private fun removeListenerSafely(view: View, listener: StopFirstFrameListener) {
                try {
                    view.viewTreeObserver.removeOnDrawListener(listener)
                } catch (e: Exception) {
                    AnalyticsHelper.logError(Exception("stopTraceOnFirstFrame Exception:" + e.message))
                }
            }
        }
    }

    // Launches from push messages or links do not count as normal starts; they clear the start traces.
    fun isFcmOrDeepLinkIntent(intent: Intent?): Boolean {
        // A null intent or no match gives false. Any data URI counts, and an fcm_data_p extra
        // counts whether or not fcm_type is present.
        val isFromFCM :Boolean = intent?.run {
            when {
                TextUtils.equals(getStringExtra("start_up_from_fcm"), "start_up_from_fcm") -> true
                extras?.containsKey("fcm_type") == true && extras?.containsKey("fcm_data_p") == true -> true
                extras?.containsKey("fcm_type") == false && extras?.containsKey("fcm_data_p") == true -> true
                data?.toString()?.startsWith("") == true || data != null -> true
                extras?.containsKey("dynamic_links") == true || extras?.containsKey("is_switch_account") == true || extras?.getBoolean("isLaunchLogin", false) == true -> true
                getIntExtra("app_link_type", -1) != -1 -> true
                else -> false
            }
        } ?: false
        // Checking a matching intent also clears start traces as a side effect.
        if (isFromFCM) clearStartTraces()
        return isFromFCM
    }

    fun startTrace(
        trace: StartTrace?,
        intent: Intent? = null
    ) {
        if (trace == null) return
        if (isTraceDisabled()) return
        try {
            val tag = trace.toStatTrace().name
            Logger.i("PerfTraceUtil","startTrace:" + tag)
            // Once the launch flag is set, start traces are never created.
            if (tag.contains("Perf_v6_Start") && isLaunchFlagSet()) {
                return
            }
            // A new trace under the same tag replaces the map entry; the earlier trace is not
            // stopped.
            val newTrace = Firebase.performance.newTrace(tag)
            traceMap[tag] = newTrace
            newTrace.start()
        } catch (e: Exception) {
            AnalyticsHelper.logError(Exception("startTrace e" + e.message))
        }
    }

    fun stopTrace(trace: StartTrace?, intent: Intent? = null) {
        if (trace == null) return
        if (isTraceDisabled()) return
        // For the two gated launch traces, a failed flow or intent check removes the trace without
        // stopping it, so it is never reported.
        if (!shouldStartTrace(trace.name, intent)) {
            val tag = trace.toStatTrace().name
            traceMap.remove(tag)
            return
        }
        try {
            val fixedTraceName = trace.toStatTrace().name
            if (fixedTraceName.contains("Perf_v6_Start") && isLaunchFlagSet()) {
                traceMap.remove(fixedTraceName)
                return
            }
            val traceObj = traceMap[fixedTraceName] ?: return
            // The trace is stopped, and therefore reported, only when SampleChecker does not
            // discard it given the one-minute limit in microseconds; otherwise it is only removed
            // from the map.
            if (!SampleChecker.shouldDiscard(traceObj, AppLaunchMonitor.minuteMicros)) {
                Logger.i("PerfTraceUtil","stopTrace :" + fixedTraceName)
                traceObj.stop()
                traceMap.remove(fixedTraceName)
                return
            }
            traceMap.remove(fixedTraceName)
        } catch (e: Exception) {
            AnalyticsHelper.logError(Exception("stopTrace e" + e.message))
        }
    }

    fun clearStartTraces() {
        AppLaunchMonitor.getInstance(VauApplication.context)?.setLaunchFlag(true)
        // Only entries whose key contains Perf_v6_Start are removed; page and helper traces stay
        // active.
        traceMap.forEach { (key, _) ->
            if (key.contains("Perf_v6_Start")) traceMap.remove(key)
        }
    }

    /**
     * Only the two launch-wide traces are gated. For example, SplashCreate with stack
     * ["SplashActivity"], an unset flag and a plain intent returns true. Any other trace name
     * returns true with no check.
     */
    fun shouldStartTrace(traceName: String, intent: Intent?): Boolean {
        return when (traceName) {
            StartTrace.Perf_v6_Start_AppCreate_SplashCreate.name -> {
                if (isSplashOnly() && !isFcmOrDeepLinkIntent(intent)) {
                    true
                } else {
                    clearStartTraces()
                    false
                }
            }

            StartTrace.Perf_v6_Start_AppCreate_TradeFirst.name -> {
                if (isSplashToMainFlow() && !isFcmOrDeepLinkIntent(intent)) {
                    true
                } else {
                    clearStartTraces()
                    false
                }
            }

            else -> true
        }
    }

    fun isLaunchFlagSet(): Boolean {
        return AppLaunchMonitor.getInstance(VauApplication.context)?.getLaunchFlag() == true
    }

    /**
     * For example, ["SplashActivity", "MainActivity"] with the flag unset returns true.
     * ["MainActivity", ...] returns false and clears start traces.
     */
    fun isSplashToMainFlow(): Boolean {
        val contains =
            (activityStack.size == 2 && activityStack[0].contains("SplashActivity") && activityStack[1].contains(
                "MainActivity"
            ) && !isLaunchFlagSet())
        if (!contains) {
            clearStartTraces()
        }
        return contains
    }

    /**
     * True only while SplashActivity is the only activity recorded and the launch flag is unset.
     */
    fun isSplashOnly(): Boolean {
        val contains =
            (activityStack.size == 1 && activityStack[0].contains("SplashActivity") && !isLaunchFlagSet())
        if (!contains) {
            clearStartTraces()
        }
        return contains
    }

    fun addFirstFrameTrace(
        decorView: View?,
        startTrace: StartTrace?,
        nextTrace: StartTrace?,
        intent: Intent? = null
    ) {
        if (isTraceDisabled()) return
        // With a null decorView nothing is attached, and the start trace is never stopped here.
        decorView?.viewTreeObserver?.addOnDrawListener(
            FirstFrameTraceListener(startTrace, intent, nextTrace, decorView)
        )
    }

    fun recordActivity(activity: Activity?) {
        if (activity != null && activityStack.size < 2) {
            activityStack.add(activity.javaClass.simpleName)
        }
    }

    /**
     * With no traces given, or with tracing disabled, no listener is added.
     */
    fun stopTraceOnFirstFrame(decorView: View?, intent: Intent?, vararg startTraces: StartTrace) {
        if (startTraces.isEmpty() || isTraceDisabled()) return
        decorView?.viewTreeObserver?.addOnDrawListener(
            StopFirstFrameListener(
                startTraces,
                decorView,
                intent
            )
        )
    }

    fun isTraceDisabled(): Boolean {
        return AppLaunchMonitor.getInstance(VauApplication.context)?.firstLaunchFlag == true
    }

    @Keep
    enum class StartTrace {
        Perf_v6_Start_AppCreate_SplashCreate,
        Perf_v6_Start_SplashCreate_SplashFirst,
        Perf_v6_Start_SplashFirst_StartMain,
        Perf_v6_Start_StartMain_MainCreate,
        Perf_v6_Start_MainCreate_MainFirst,
        Perf_v6_Start_MainFirst_TradeFirst,
        Perf_v6_Start_AppCreate_TradeFirst,
        Perf_v6_Start_St_AppCreate_SplashCreate,
        Perf_v6_Start_St_SplashCreate_SplashFirst,
        Perf_v6_Start_St_SplashFirst_StartMain,
        Perf_v6_Start_St_StartMain_MainCreate,
        Perf_v6_Start_St_MainCreate_MainFirst,
        Perf_v6_Start_St_MainFirst_TradeFirst,
        Perf_v6_Start_St_AppCreate_TradeFirst,
        Perf_v6_Order_Create_First,
        Perf_v6_Order_St_Create_First,
        Perf_v6_Order_St_First_Finish,
        Perf_v6_Signals_strategy_Create_First,
        Perf_v6_Signals_strategy_First_Finish,
        Perf_v6_Promo_Create_First,
        Perf_v6_Promo_First_Finish,
        Perf_v6_Profile_Create_First,
        Perf_v6_Profile_First_Finish,
        Perf_v6_Account_Create_First,
        Perf_v6_Account_First_Finish,
        Perf_v6_H5_Create_LoadUrl,
        Perf_v6_H5_LoadUrl_Finish,
        Perf_v6_H5_All_Finish,
        Perf_v6_InitHelper_Start_Connected,
        Perf_v6_InitHelper_St_Start_Connected
    }

    // Maps a trace to its St variant when both user checks pass.
    fun StartTrace.toStatTrace(): StartTrace {
        // Only the seven launch traces and the init-helper trace have St variants; every other
        // constant maps to itself.
        return if (UserSession.isLogin() && UserSession.isStAccount()) {
            when (this) {
                StartTrace.Perf_v6_Start_AppCreate_SplashCreate -> StartTrace.Perf_v6_Start_St_AppCreate_SplashCreate
                StartTrace.Perf_v6_Start_SplashCreate_SplashFirst -> StartTrace.Perf_v6_Start_St_SplashCreate_SplashFirst
                StartTrace.Perf_v6_Start_SplashFirst_StartMain -> StartTrace.Perf_v6_Start_St_SplashFirst_StartMain
                StartTrace.Perf_v6_Start_StartMain_MainCreate -> StartTrace.Perf_v6_Start_St_StartMain_MainCreate
                StartTrace.Perf_v6_Start_MainCreate_MainFirst -> StartTrace.Perf_v6_Start_St_MainCreate_MainFirst
                StartTrace.Perf_v6_Start_MainFirst_TradeFirst -> StartTrace.Perf_v6_Start_St_MainFirst_TradeFirst
                StartTrace.Perf_v6_Start_AppCreate_TradeFirst -> StartTrace.Perf_v6_Start_St_AppCreate_TradeFirst
                StartTrace.Perf_v6_InitHelper_Start_Connected -> StartTrace.Perf_v6_InitHelper_St_Start_Connected
                else -> this
            }
        } else {
            this
        }
    }
}
