package unnamed

import android.content.Context
import java.util.concurrent.CountDownLatch

/**
 * What StartupManager runs of a startup task: it executes once the tasks it waits on have counted
 * its latch down, then calls back so its dependents can go on.
 */
interface BaseFeature {

    fun execute(context: Context, function: () -> Unit)

    fun getLatch(): CountDownLatch

    fun runOnMainThread(): Boolean

    /**
     * Millis an IO-thread task waits after its dependencies are done; none by default.
     */
    val delay: Long
        get() = 0L

    companion object {
        /**
         * The delay of a provider that keeps the default.
         */
        @JvmStatic
        fun accept(provider: ItemProvider): Long = 0L
    }
}
