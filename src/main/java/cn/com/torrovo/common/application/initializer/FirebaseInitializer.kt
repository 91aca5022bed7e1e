package cn.com.torrovo.common.application.initializer

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Collections
import unnamed.StartupInitializer

/**
 * Turns analytics collection on at startup. The empty dependency list means it waits on no other
 * initializer.
 */
class FirebaseInitializer : StartupInitializer<Unit> {

    override fun initialize(context: Context) {
        enableAnalytics(context)
    }

    fun enableAnalytics(context: Context) {
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(true)
    }
    override fun dependencies(): MutableList<Class<out StartupInitializer<*>>> {
        return Collections.emptyList()
    }
}
