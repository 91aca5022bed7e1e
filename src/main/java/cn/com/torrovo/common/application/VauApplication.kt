package cn.com.torrovo.common.application

import android.app.Application
import android.content.Context
import cn.com.torrovo.common.application.tasks.QuavalorInitAppStatusTask
import cn.com.torrovo.util.opt.AppLaunchMonitor
import cn.com.torrovo.util.opt.PerfTraceUtil
import unnamed.AbTestInitializer
import unnamed.AfStoreInitTask
import unnamed.AppsFlyerTask
import unnamed.GoogleAdIdInitTask
import unnamed.MessageBannerManager
import unnamed.RefreshLibraryInitTask
import unnamed.StartupManager

/**
 * The app's Application: keeps the process-wide instance and runs the startup tasks, ordered by
 * their dependencies, when the process starts.
 */
class VauApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Opens the app-create-to-splash span that SplashActivity closes.
        AppLaunchMonitor.getInstance(this)?.registerCallbacks(this)
        PerfTraceUtil.startTrace(PerfTraceUtil.StartTrace.Perf_v6_Start_AppCreate_SplashCreate)
        MessageBannerManager.register(this)

        StartupManager.instance.setupTasks(
            listOf(
                AppsFlyerTask(),
                AfStoreInitTask(),
                GoogleAdIdInitTask(),
                AbTestInitializer(),
                RefreshLibraryInitTask(),
                QuavalorInitAppStatusTask()
            )
        )
        StartupManager.instance.start(this)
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
