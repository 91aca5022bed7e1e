package cn.com.torrovo.common.application

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import cn.com.torrovo.R
import cn.com.torrovo.util.LaunchTaskHelper
import cn.com.torrovo.util.opt.AppLaunchMonitor
import cn.com.torrovo.util.opt.PerfTraceUtil
import cn.com.torrovo.util.opt.PerfTraceUtil.StartTrace
import unnamed.AppInfo
import unnamed.Router
import unnamed.MessageBannerManager

/**
 * The app's Application: keeps the process-wide instance, starts the launch measurement (the
 * spans the launch screen and the first trade screen close), loads the route table and runs the
 * startup tasks (LaunchTaskHelper) on every start.
 */
class VauApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        val launchMonitor = AppLaunchMonitor.getInstance(this)
        launchMonitor?.registerCallbacks(this)
        PerfTraceUtil.startTrace(StartTrace.Perf_v6_Start_AppCreate_SplashCreate)
        PerfTraceUtil.startTrace(StartTrace.Perf_v6_Start_AppCreate_TradeFirst)
        // Runs before any activity is created only when the process started for something else.
        Handler(Looper.getMainLooper()).post(AppLaunchMonitor.StartFlagResetTask(launchMonitor))
        Router.INSTANCE.init(this, null)
        LaunchTaskHelper.runTasks()
        // Views made on the application context (the lock's pattern pad) read the theme the user chose, as the screens do.
        setTheme(if (AppInfo.isDarkTheme()) R.style.TintAppTheme else R.style.AppTheme)
        unnamed.ActivityTracker.attach(this)
        MessageBannerManager.register(this)
        unnamed.DealLogManager.getInstance()
    }

    companion object {
        @JvmStatic
        lateinit var instance: VauApplication
            private set

        @JvmStatic
        val context: Context
            get() = instance

        @JvmStatic
        fun appContext(): Context = instance
    }
}
