/*
 * Startup initializer that activates Facebook app event logging for the application.
 */
package cn.com.torrovo.common.utils.initializer

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.facebook.appevents.AppEventsLogger

/**
 * app活动事件记录
 */
class AppEventsLoggerInitializer : Initializer<Unit> {
    
    override fun create(context: Context) {
        initAppEvents(context)
    }

    /**
     * Listing the Facebook initializer makes App Startup run it before this one.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(FaceBookInitializer::class.java)
    }

    fun initAppEvents(context: Context) {
        AppEventsLogger.activateApp(context.applicationContext as Application)
    }
}
