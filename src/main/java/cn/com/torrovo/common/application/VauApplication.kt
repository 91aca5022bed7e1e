package cn.com.torrovo.common.application

import android.app.Application
import android.content.Context
import unnamed.AfStoreInitTask
import unnamed.AppsFlyerTask
import unnamed.StartupManager

/**
 * The app's Application: keeps the process-wide instance and runs the startup tasks, ordered by
 * their dependencies, when the process starts.
 */
class VauApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this

        StartupManager.instance.setupTasks(
            listOf(
                AppsFlyerTask(),
                AfStoreInitTask()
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
