/*
 * Turns on Firebase Analytics collection during AndroidX App Startup. The empty dependency list
 * lets it run without waiting for other initializers.
 */
package cn.com.torrovo.common.application.initializer

import android.content.Context
import androidx.startup.Initializer
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Collections

class FirebaseInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        enableAnalytics(context)
    }

    fun enableAnalytics(context: Context) {
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(true)
    }
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return Collections.emptyList()
    }
}
