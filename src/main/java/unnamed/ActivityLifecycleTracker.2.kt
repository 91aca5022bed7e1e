package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityTracker.activityRef = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        // Resuming an earlier activity makes it current again after a later one finishes.
        ActivityTracker.activityRef = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        // Clears the reference only if the destroyed activity is the tracked one. A background
        // activity being destroyed leaves the current one in place.
        if (ActivityTracker.activityRef?.get() == activity) ActivityTracker.activityRef = null
    }
}
