package cn.com.torrovo.util

import android.app.Application
import cn.com.torrovo.common.application.VauApplication
import cn.com.torrovo.common.application.tasks.QuavalorInitAppStatusTask
import unnamed.AbTestInitializer
import unnamed.AfStoreInitTask
import unnamed.AppsFlyerTask
import unnamed.GoogleAdIdInitTask
import unnamed.RefreshLibraryInitTask
import unnamed.StartupManager

/**
 * Runs the app's startup tasks, ordered by their dependencies, once for each Application:
 * VauApplication runs them as it is created, so the launch screen's call finds them started.
 */
object LaunchTaskHelper {

    /**
     * The Application the tasks last ran for; a new one (a new process, or a new test) runs them
     * again with new task instances and a new manager, whose dependency counts start afresh.
     */
    private var startedFor: Application? = null

    @JvmStatic
    fun runTasks() {
        val application = VauApplication.instance
        if (startedFor === application) return
        startedFor = application
        val manager = StartupManager()
        manager.setupTasks(
            listOf(
                AppsFlyerTask(),
                QuavalorInitAppStatusTask(),
                AfStoreInitTask(),
                AbTestInitializer(),
                GoogleAdIdInitTask(),
                RefreshLibraryInitTask()
            )
        )
        manager.start(application)
    }
}
