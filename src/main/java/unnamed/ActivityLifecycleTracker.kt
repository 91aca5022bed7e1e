/*
 * Registers one callback object on the Application and, on each lifecycle callback it overrides
 * (pre, main and post phases alike), hands the activity to trackActivity, which refreshes
 * ActivityTracker with the activity and then with its application. It also keeps
 * ActivityTracker.activityRef pointing weakly at the activity most recently created or resumed,
 * and clears it when that same activity is destroyed.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * Each call registers a new tracker, so calling it twice for one Application makes every
         * callback run twice.
         */
        fun register(application: Application) {
            application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        }
    }

    /**
     * Null is ignored; otherwise the activity is refreshed before its application, so
     * ActivityTracker sees both on every callback.
     */
    fun trackActivity(activity: Activity?) {
        if (activity == null) return
        ActivityTracker.refresh(activity)
        trackApplication(activity.application)
    }

    fun trackApplication(application: Application?) {
        if (application == null) return
        ActivityTracker.refresh(application)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        trackActivity(activity)
        // Held through a WeakReference so the recorded activity can still be garbage collected; it
        // is set after trackActivity, so the refresh runs before the reference changes.
        ActivityTracker.activityRef = WeakReference(activity)
    }

    override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
        trackActivity(activity)
    }

    override fun onActivityPostDestroyed(activity: Activity) {
        trackActivity(activity)
    }

    override fun onActivityPostPaused(activity: Activity) {
        trackActivity(activity)
    }

    override fun onActivityPostResumed(activity: Activity) {
        trackActivity(activity)
    }

    override fun onActivityPostSaveInstanceState(activity: Activity, outState: Bundle) {
        trackActivity(activity)
    }

    override fun onActivityPostStarted(activity: Activity) {
        trackActivity(activity)
    }

    override fun onActivityPostStopped(activity: Activity) {
        trackActivity(activity)
    }

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        trackActivity(activity)
    }

    override fun onActivityPreDestroyed(activity: Activity) {
        trackActivity(activity)
    }

    override fun onActivityPrePaused(activity: Activity) {
        trackActivity(activity)
    }

    override fun onActivityPreResumed(activity: Activity) {
        trackActivity(activity)
    }

    override fun onActivityPreSaveInstanceState(activity: Activity, outState: Bundle) {
        trackActivity(activity)
    }

    override fun onActivityPreStarted(activity: Activity) {
        trackActivity(activity)
    }

    override fun onActivityPreStopped(activity: Activity) {
        trackActivity(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        trackActivity(activity)
        // Clears only when the destroyed activity is the one recorded: if A resumes, then B
        // resumes, then A is destroyed, activityRef still holds B.
        if (ActivityTracker.activityRef?.get() == activity) ActivityTracker.activityRef = null
    }

    override fun onActivityPaused(activity: Activity) {
        trackActivity(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        trackActivity(activity)
        // Resuming overwrites the reference, so returning to an earlier activity makes it the
        // recorded one again.
        ActivityTracker.activityRef = WeakReference(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        trackActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        trackActivity(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        trackActivity(activity)
    }
}
