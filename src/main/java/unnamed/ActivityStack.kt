package unnamed

import android.app.Activity

/**
 * The app's open activities, oldest first. The base activities add themselves when created and
 * remove themselves when destroyed; screens use it to close other screens by class.
 */
class ActivityStack private constructor() {

    private val activities = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        if (!activities.contains(activity)) activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    /**
     * Closes every open screen of [cls].
     */
    fun removeActivity(cls: Class<*>) {
        finishActivity(cls)
    }

    fun finishActivity(cls: Class<*>) {
        activities.filter { it.javaClass == cls }.forEach { finishActivity(it) }
    }

    fun finishActivity(activity: Activity) {
        activities.remove(activity)
        if (!activity.isFinishing) activity.finish()
    }

    fun getActivities(): List<Activity> = ArrayList(activities)

    /**
     * The most recently opened screen that is still open.
     */
    fun currentActivity(): Activity? = activities.lastOrNull()

    val topActivity: Activity?
        get() = currentActivity()

    fun hasActivity(cls: Class<*>): Boolean = activities.any { it.javaClass == cls }

    fun countActivity(cls: Class<*>): Int = activities.count { it.javaClass == cls }

    /** Closes every open screen of [cls]. */
    fun finishAllActivity(cls: Class<*>) = finishActivity(cls)

    fun finishAllActivity() {
        ArrayList(activities).forEach { finishActivity(it) }
    }

    /**
     * Closes every open screen but those of [cls].
     */
    fun finishAllExcept(cls: Class<*>) {
        activities.filter { it.javaClass != cls }.forEach { finishActivity(it) }
    }

    /**
     * Closes the screens above the newest one of [cls], so it comes back on top.
     */
    fun finishTo(cls: Class<*>) {
        val index = activities.indexOfLast { it.javaClass == cls }
        if (index < 0) return
        activities.subList(index + 1, activities.size).toList().forEach { finishActivity(it) }
    }

    companion object {
        private val instance = ActivityStack()

        @JvmStatic
        fun getInstance(): ActivityStack = instance
    }
}
