package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/*** Synchronized manager collecting from a [ValueCollector2] on a coroutine without blocking the calling thread.*/
class FlowCollectionManager {

    /**
     * Guards jobs so that the lookup and insert in launchCollection happen as one step.
     */
    private val mutex = ReentrantLock()
    /**
     * At most one job per callback, keyed by the callback's equality.
     */
    private val jobs = mutableMapOf<Consumer<Any?>, Job>()

    /*** Launches collecting from the given [flow], supplying the received items to [callback].* The collection is performed on a scope with the given [executor] as dispatcher.* Nothing is launched if a collection for [callback] is already running.*/
    fun launchCollection(
        executor: Executor,
        callback: Consumer<Any?>,
        flow: ValueCollector2<Any?>
    ): Unit = mutex.withLock {
        if (jobs[callback] == null) {// No job in progress, launch new one
            // Use the given executor for a dispatcher
            val scope = CoroutineDispatchers.createScope(executor.asDispatcher())
            // The entry stays after the flow completes, so a new launch for the same callback is
            // skipped until cancelCollection runs.
            jobs[callback] =
                scope.launch { flow.collect(object : FlowCollector<Any?> { override suspend fun emit(value: Any?) { callback.accept(value) } }) }
        }
    }

    /*** Cancels the collection started for [callback] by [launchCollection] and forgets it.*/
    fun cancelCollection(callback: Consumer<Any?>): Unit = mutex.withLock {
        // A callback with no job is a no-op.
        jobs[callback]?.cancel()
        jobs.remove(callback)
    }
}
