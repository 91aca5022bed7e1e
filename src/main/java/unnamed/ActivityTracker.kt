/*
 * Supplies a context to code that has none of its own: the last attached activity, held weakly so
 * it can still be collected, or else an application-level fallback. attach sets both and registers
 * the lifecycle tracker only while no fallback is set, and refresh replaces the fallback.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import java.lang.ref.WeakReference

object ActivityTracker {
    private var appContext: Context? = null
    var activityRef: WeakReference<Activity>? = null

    /**
     * Null until attach or refresh has run and no activity is held.
     */
    fun getCurrentContext(): Context? = activityRef?.get() ?: appContext

    /** Keeps the fallback current: the application of a context the lifecycle tracker reports. */
    fun refresh(context: Context) {
        appContext = context.applicationContext ?: context
    }

    fun attach(context: Context) {
        val app = context as? Application ?: (context.applicationContext as? Application)
        if (app != null) {
            // Checking the fallback first keeps later attach calls from registering another
            // tracker.
            if (appContext == null) app.registerActivityLifecycleCallbacks(
                ActivityLifecycleTracker()
            )
            appContext = app
        } else {
            appContext = context
        }
        if (context is Activity) {
            activityRef = WeakReference(context)
        }
    }
}
