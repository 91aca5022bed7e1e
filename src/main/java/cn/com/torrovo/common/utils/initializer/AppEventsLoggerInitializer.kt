package cn.com.torrovo.common.utils.initializer

import android.content.Context
import androidx.startup.Initializer
import cn.com.torrovo.common.application.VauApplication
import unnamed.EventsLogger

/**
 * app活动事件记录
 */
class AppEventsLoggerInitializer : Initializer<Unit> {
    
    override fun create(context: Context) {
        initAppEvents(context)
    }

    /**
     * FaceBookInitializer is a dependency, so App Startup runs it before this initializer.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(FaceBookInitializer::class.java)
    }

    fun initAppEvents(context: Context) {
        EventsLogger.Companion.activateApp(VauApplication())
    }
}
