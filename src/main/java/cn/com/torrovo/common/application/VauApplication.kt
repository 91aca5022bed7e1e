package cn.com.torrovo.common.application

import android.app.Application
import android.content.Context
import unnamed.MessageBannerManager

/**
 * The app's Application: keeps the process-wide instance. The startup tasks run when the launch
 * screen is created (LaunchTaskHelper), not here.
 */
class VauApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        MessageBannerManager.register(this)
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
