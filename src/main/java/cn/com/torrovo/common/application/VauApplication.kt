package cn.com.torrovo.common.application

import android.app.Application
import android.content.Context
import cn.com.torrovo.util.LaunchTaskHelper
import unnamed.Router

/**
 * The app's Application: keeps the process-wide instance, loads the route table and runs the
 * startup tasks (LaunchTaskHelper) on every start.
 */
class VauApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        Router.INSTANCE.init(this, null)
        LaunchTaskHelper.runTasks()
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
