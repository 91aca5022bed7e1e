/*
 * Runs a startup task's attach step once its latch reaches zero, either on the calling main thread
 * or in a coroutine on the IO dispatcher. Attach is timed and the duration logged, then the
 * callback runs. getLatch exposes the latch so other code can count it down.
 */
package unnamed

import android.content.Context
import java.util.concurrent.CountDownLatch
import kotlin.time.TimeSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class AbstractStartupTask : ItemProvider {
    /**
     * The count equals getItems().size when the object is built, so a task with no items passes
     * await at once.
     */
    private val startLatch: CountDownLatch = CountDownLatch(getItems().size)

    override fun execute(context: Context, function: () -> Unit) {
        if (runOnMainThread()) {
            if (!Thread.currentThread().name.equals("main")) {
                throw IllegalStateException("you must start taskManager on MainThread")
            }
            // This blocks the main thread until the count reaches zero.
            startLatch.await()
            val start = TimeSource.Monotonic.markNow()
            attach(context)
            val duration = start.elapsedNow()
            AppLog.log("execute Task mainThread:${getTaskName()} execute time = ${duration.inWholeMicroseconds} us")
            function.invoke()
        } else {
            GlobalScope.launch(
                Dispatchers.IO
            ) {
                startLatch.await()
                // The wait, in milliseconds, is skipped when delay is zero.
                if (delay != 0L) {
                    delay(delay)
                }
                val start = TimeSource.Monotonic.markNow()
                attach(context)
                val duration = start.elapsedNow()
                AppLog.log("execute Task ioThread:${getTaskName()} execute time = ${duration.inWholeMicroseconds} us")
                function.invoke()
            }
        }
    }

    override fun getLatch(): CountDownLatch {
        return this.startLatch
    }

    abstract fun getTaskName(): String
}
