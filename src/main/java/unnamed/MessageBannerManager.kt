/*
 * Queues banner messages and shows them as cards in a container attached to the decor view of the
 * most recently resumed activity. show posts each item to the main thread, where it joins a
 * bounded queue, and showNextMessages drains the queue into the container while the container
 * reports free space. The lifecycle callbacks keep the target activity current: a resume sets it
 * and lifts the pause, while a pause or destroy of that activity removes the container and clears
 * both references. Items queued while paused wait until the next resume. register must run first
 * so that the callbacks fire at all.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import cn.com.torrovo.common.view.bannermessage.data.MessageItem
import cn.com.torrovo.common.view.bannermessage.manager.MessageManagerConfig
import cn.com.torrovo.common.view.bannermessage.view.MessageCardContainer
import java.lang.ref.WeakReference
import java.util.concurrent.LinkedBlockingQueue
import kotlin.jvm.internal.Ref

object MessageBannerManager : Application.ActivityLifecycleCallbacks {

    /**
     * Weak references let a finished activity and its container be collected even while this
     * singleton still points at them.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var containerRef: WeakReference<MessageCardContainer>? = null
    private val pendingMessages: LinkedBlockingQueue<MessageItem> = LinkedBlockingQueue(100)
    private var config: MessageManagerConfig = MessageManagerConfig()
    private val mainHandler = Handler(Looper.getMainLooper())
    @Volatile
    private var paused = false

    private fun onCardRemoved() {
        showNextMessages()
    }

    /**
     * rv is the holder captured when a container was built; the identity check keeps a stale
     * container's callback from removing or clearing a newer one.
     */
    private fun onAllCardsDismissed(rv: Ref.ObjectRef<MessageCardContainer?>, group: ViewGroup) {
        if (containerRef?.get() == rv.element) {
            group.removeView(rv.element)
            containerRef = null
        }
        showNextMessages()
    }

    private fun enqueueMessage(item: MessageItem) {
        // When the queue is full, the oldest pending message is dropped
        if (!pendingMessages.offer(item)) {
            // With 100 items waiting, a new item evicts the head of the queue, which is the oldest
            // pending item, and then takes the freed slot.
            pendingMessages.poll()
            pendingMessages.offer(item)
        }
        if (!paused) {
            showNextMessages()
        }
    }


    /**
     * Falls back to 24dp when the system dimension is missing; at density 2.75 that gives 24 ×
     * 2.75 + 0.5 = 66.5, truncated to 66px.
     */
    fun getStatusBarHeight(activity: Activity): Int {
        val resources: Resources = activity.resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            (24 * resources.displayMetrics.density + 0.5f).toInt()
        }
    }

    fun register(application: Application, config: MessageManagerConfig = MessageManagerConfig()) {
        this.config = config
        application.registerActivityLifecycleCallbacks(this)
    }

    fun showNextMessages() {
        if (paused) return

        val activity = activityRef?.get() ?: return
        if (activity.isFinishing || activity.isDestroyed) return

        // Only one card at a time in landscape
        val isLandscape = activity.resources.configuration.orientation ==
                Configuration.ORIENTATION_LANDSCAPE
        val maxAllowed = config.maxDisplayMessages
        val effectiveMax = if (isLandscape) 1 else maxAllowed

        // A shared holder lets the dismissal listener below see the same container reference that
        // this call creates.
        val rv = Ref.ObjectRef<MessageCardContainer?>()
        rv.element = containerRef?.get()

        if (rv.element == null) {
            val decorView = activity.window.decorView as? ViewGroup
                ?: return
            // Clipping is turned off so that cards are not cut off at the bounds of their parents.
            decorView.setClipChildren(false)
            decorView.setClipToPadding(false)
            val container = MessageCardContainer(activity).apply {
                maxDisplayMessages = effectiveMax
                displayDuration = config.displayDuration
            }
            rv.element = container

            val statusBarHeight = getStatusBarHeight(activity)
            // Top padding equal to the status bar height keeps the first card below the status
            // bar.
            container.setPadding(0, statusBarHeight, 0, 0)

            container.setOnMessageRemovedListener {
                onCardRemoved()
            }
            container.setOnAllMessagesDismissedListener {
                onAllCardsDismissed(rv, decorView)
            }

            decorView.addView(container, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
            containerRef = WeakReference(container)
        } else {
            // A reused container still picks up the current limit, so rotating to landscape drops
            // it to 1.
            rv.element!!.maxDisplayMessages = effectiveMax
        }

        // Draining stops at the first of an empty queue or a full container; the remaining items
        // wait for onCardRemoved or onAllCardsDismissed to call this again.
        while (pendingMessages.isNotEmpty() &&
            rv.element!!.getAvailableSpace() > 0
        ) {
            val item = pendingMessages.poll() ?: break
            val card = MessageCardFactory.createCard(activity, item)
            rv.element!!.addMessage(card)
        }
    }

    fun show(item: MessageItem, delayMs: Long = 0) {
        // Even with no delay, the item is posted rather than enqueued directly, so the queue and
        // the views are touched only on the main thread.
        val enqueue = { enqueueMessage(item) }
        if (delayMs > 0) {
            mainHandler.postDelayed({ enqueue() }, delayMs)
        } else {
            mainHandler.post { enqueue() }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        activityRef = WeakReference(activity)
        paused = false
        showNextMessages()
    }

    override fun onActivityPaused(activity: Activity) {
        // Only the tracked activity tears down, so the pause of an older activity that arrives
        // after a newer one has resumed does not remove the newer container.
        if (activityRef?.get() == activity) {
            paused = true
            containerRef?.get()?.let { container ->
                container.cleanup()
                val decorView = activity.window.decorView as? ViewGroup
                decorView?.removeView(container)
            }
            // Clearing both references makes the next resume build a fresh container on that
            // activity's decor view.
            containerRef = null
            activityRef = null
        }
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (activityRef?.get() == activity) {
            paused = true
            containerRef?.get()?.let { container ->
                container.cleanup()
                val decorView = activity.window.decorView as? ViewGroup
                decorView?.removeView(container)
            }
            containerRef = null
            activityRef = null
        }
    }
}
