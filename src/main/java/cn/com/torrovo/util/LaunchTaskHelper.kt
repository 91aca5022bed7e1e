package cn.com.torrovo.util

import cn.com.torrovo.common.application.VauApplication
import unnamed.AfStoreInitTask
import unnamed.AppsFlyerTask
import unnamed.StartupManager

/**
 * Runs the app's startup tasks, ordered by their dependencies, once per process when the launch
 * screen is created rather than in Application.onCreate: the process reaches its first screen
 * sooner (the app-create-to-splash span PerfTraceUtil measures), and a process started only for a
 * background service skips them. Every cold start shows the splash (push launches too).
 */
object LaunchTaskHelper {

    private var started = false

    @JvmStatic
    fun runTasks() {
        if (started) return
        started = true
        StartupManager.instance.setupTasks(
            listOf(
                AppsFlyerTask(),
                AfStoreInitTask()
            )
        )
        StartupManager.instance.start(VauApplication.instance)
    }
}
