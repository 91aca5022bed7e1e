package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One tracker per activity. It holds the activity weakly, so the static map does not keep a
 * finished activity reachable.
 */
class ActivityViewTracker private constructor(activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {
    private val activityRef: WeakReference<Activity> = WeakReference(activity)
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Guards attach and detach so the layout listener is added at most once and removed only while
     * attached.
     */
    private val attached = AtomicBoolean(false)

    fun scheduleScan() {
        if (Db0.d(this)) {
            return
        }
        try {
            val scanRunnable = Runnable { scanViews(this) }
            // Views are read on the main thread. Scans run inline there and are posted to the main
            // looper from any other thread.
            if (Thread.currentThread() == Looper.getMainLooper().thread) {
                scanRunnable.run()
            } else {
                handler.post(scanRunnable)
            }
        } catch (e: Throwable) {
            Db0.b(e, this)
        }
    }

    private fun attach() {
        if (Db0.d(this)) {
            return
        }
        try {
            if (attached.getAndSet(true)) {
                return
            }
            val rootView = Ph.e(activityRef.get()) ?: return
            val vto = rootView.viewTreeObserver
            // A dead ViewTreeObserver throws on add or remove, so it is checked first.
            if (!vto.isAlive) {
                return
            }
            vto.addOnGlobalLayoutListener(this)
            // Scan once right away instead of waiting for the next layout pass.
            scheduleScan()
        } catch (e: Throwable) {
            Db0.b(e, this)
        }
    }

    private fun detach() {
        if (Db0.d(this)) {
            return
        }
        try {
            if (!attached.getAndSet(false)) {
                return
            }
            val rootView = Ph.e(activityRef.get()) ?: return
            val vto = rootView.viewTreeObserver
            if (!vto.isAlive) {
                return
            }
            vto.removeOnGlobalLayoutListener(this)
        } catch (e: Throwable) {
            Db0.b(e, this)
        }
    }

    /**
     * Every global layout triggers a full rescan of the view tree.
     */
    override fun onGlobalLayout() {
        if (Db0.d(this)) {
            return
        }
        try {
            scheduleScan()
        } catch (e: Throwable) {
            Db0.b(e, this)
        }
    }

    companion object {
        /**
         * Keyed by activity.hashCode(). Repeated track calls reuse one tracker, and attach ignores
         * calls after the first.
         */
        private val instances: MutableMap<Int, ActivityViewTracker?> = HashMap()

        fun track(activity: Activity) {
            val activityHash = activity.hashCode()
            var tracker = instances[activityHash]
            if (tracker == null) {
                tracker = ActivityViewTracker(activity)
                instances[activityHash] = tracker
            }
            startTracking(tracker)
        }

        fun untrack(activity: Activity) {
            val activityHash = activity.hashCode()
            // The entry is removed before detaching, so a later track builds a fresh tracker.
            val tracker = instances.remove(activityHash)
            if (tracker != null) {
                stopTracking(tracker)
            }
        }

        private fun startTracking(tracker: ActivityViewTracker) {
            if (Db0.d(ActivityViewTracker::class.java)) {
                return
            }
            try {
                tracker.attach()
            } catch (e: Throwable) {
                Db0.b(e, ActivityViewTracker::class.java)
            }
        }

        private fun stopTracking(tracker: ActivityViewTracker) {
            if (Db0.d(ActivityViewTracker::class.java)) {
                return
            }
            try {
                tracker.detach()
            } catch (e: Throwable) {
                Db0.b(e, ActivityViewTracker::class.java)
            }
        }

        private fun scanViews(tracker: ActivityViewTracker) {
            if (Db0.d(ActivityViewTracker::class.java)) {
                return
            }
            try {
                val rootView = Ph.e(tracker.activityRef.get()) ?: return
                // Read again because the weak reference may have been cleared.
                val activity = tracker.activityRef.get() ?: return

                // get all children views
                val viewList = zM3.a(rootView)

                for (view in viewList) {
                    if (bd3.g(view)) {
                        continue
                    }

                    // text
                    val text = zM3.d(view)

                    // skip views whose text is empty or longer than 300 characters
                    if (text.length <= 0 || text.length > 300) {
                        continue
                    }
                    Xj4.e.d(view, rootView, activity.localClassName)
                }
            } catch (_: Exception) {
            } catch (e: Throwable) {
                // Only non-Exception throwables get here. Ordinary exceptions from the scan are
                // dropped silently by the catch above.
                Db0.b(e, ActivityViewTracker::class.java)
            }
        }
    }
}
