/*
 * Tracks app startup from the first activity creation and forwards activity lifecycle events to
 * analytics as page events. It is a process-wide singleton that registers itself as the
 * Application's activity lifecycle callback. When the first activity is created it records the
 * time and decides whether this launch should be excluded from start measurement by setting
 * launchFlag. PerfTraceUtil reads launchFlag to drop start traces, and can also set it.
 * StartFlagResetTask influences that decision only if it runs before any activity has been
 * created.
 */
package cn.com.torrovo.util.opt

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import cn.com.torrovo.common.storage.SpManager
import com.google.firebase.perf.metrics.AppStartTrace
import java.util.concurrent.TimeUnit
import unnamed.AnalyticsHelper

class AppLaunchMonitor private constructor(context: Context) :
    Application.ActivityLifecycleCallbacks {

    /**
     * Starts as the constructor context's application context and is replaced by the Application
     * once registerCallbacks succeeds.
     */
    private var appContext: Context = context.applicationContext
    var createdElapsedTime: Long = 0L
        private set
    private var startTraceDone: Boolean = false
    private var registered: Boolean = false
    /**
     * Read once, when the singleton is built; PerfTraceUtil treats true as "tracing disabled".
     */
    val firstLaunchFlag:Boolean = SpManager.isAppStartFirst(true)
    private var launchFlag:Boolean = false
    private val processStartTime: Long = android.os.Process.getStartElapsedRealtime()

    fun getLaunchFlag():Boolean = launchFlag

    fun setLaunchFlag(launchFlag:Boolean) {
        this.launchFlag = launchFlag
    }

    fun setStartTraceDone(done: Boolean) {
        startTraceDone = done
    }

    @Synchronized
    fun registerCallbacks(context: Context) {
        // Guarded by @Synchronized so concurrent callers register the callbacks at most once.
        if (registered) return
        // If the application context is not an Application, nothing is registered and registered
        // stays false, so a later call tries again.
        val appContext = context.applicationContext
        (appContext as? Application)?.let { application ->
            application.registerActivityLifecycleCallbacks(this)
            registered = true
            this.appContext = application
        }
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
        ActivityStartupTracer.INSTANCE.attachFirstDrawTrace(activity)
        PerfTraceUtil.recordActivity(activity)
        AnalyticsHelper.logPageEvent(activity::class.simpleName, "onCreate")
        // Only the first activity creation is evaluated; after that createdElapsedTime is
        // non-zero.
        if (createdElapsedTime != 0L) return
        val isIntentPresent = AppStartTrace.isAnyAppProcessInForeground(appContext)
        createdElapsedTime = SystemClock.elapsedRealtime()
        val currentActivityName = activity.javaClass.simpleName
        // The flag is set if any of these holds: first launch, more than a minute since process
        // start (for example 70,000 ms elapsed > 60,000), first activity not named SplashActivity,
        // startTraceDone already true, or the foreground check false. This callback only ever sets
        // launchFlag to true.
        val shouldSetFlag = firstLaunchFlag || (createdElapsedTime - processStartTime > minuteMillis) || !currentActivityName.contains("SplashActivity") || startTraceDone || !isIntentPresent
        if (shouldSetFlag) launchFlag = true
    }

    override fun onActivityDestroyed(activity: Activity) {
        AnalyticsHelper.logPageEvent(activity::class.simpleName, "onDestroy")
    }

    override fun onActivityPaused(activity: Activity) {
        AnalyticsHelper.logPageEvent(activity::class.simpleName, "onPause")
    }

    override fun onActivityResumed(activity: Activity) {
        AnalyticsHelper.logPageEvent(activity::class.simpleName, "onResume")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    /**
     * If it runs before any activity has been created, it sets startTraceDone, so the first
     * onActivityCreated will set launchFlag. With a null monitor it does nothing.
     */
    class StartFlagResetTask(private val appMonitor: AppLaunchMonitor?) : Runnable {
        override fun run() {
            appMonitor?.let {
                if (it.createdElapsedTime == 0L) {
                    it.setStartTraceDone(true)
                }
            }
        }
    }

    companion object {
        @Volatile
        private var instance: AppLaunchMonitor? = null
        private val minuteMillis: Long = TimeUnit.MINUTES.toMillis(1L)
        /**
         * Passed by PerfTraceUtil to SampleChecker when deciding whether to discard a trace.
         */
        val minuteMicros: Long = TimeUnit.MINUTES.toMicros(1L)

        fun getInstance(context: Context?): AppLaunchMonitor? {
            if (instance == null) {
                synchronized(AppLaunchMonitor::class.java) {
                    if (instance == null) {
                        // The first call must pass a non-null context, or `!!` throws; later calls
                        // ignore the argument.
                        instance = AppLaunchMonitor(context!!)
                    }
                }
            }
            return instance
        }
    }
}
