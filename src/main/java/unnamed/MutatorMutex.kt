package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Mutex which enforces coherent [MutatePriority]. This mutex can be used to ensure that
 * actions that are disruptive to current mutation can be coordinated.
 *
 * The higher priority mutators can interrupt lower priority mutators while mutating.
 *
 * @see [MutatePriority]
 */
internal class MutatorMutex {
    /**
     * Holds the mutator that owns the lock or was the last to claim it. Null means no mutation is
     * active.
     */
    private val currentMutator = AtomicReference<Mutator?>(null)
    private val mutex = Mutex()

    private class Mutator(val priority: MutatePriority, val job: Job) {
        fun hasPriorityOver(other: Mutator) = priority >= other.priority
        fun cancelPreempted() = job.cancel(MutationInterruptedException2())
    }

    /**
     * Run [block] with mutual exclusion.
     *
     * Only one call to [mutate] may run its [block] at any given time for a given
     * [MutatorMutex]. If multiple calls to mutate are made while another is already running,
     * they will be queued and run one at a time. However, if a mutate call with the same or a
     * higher [MutatePriority] happens while another is already running, the previous call will
     * have its [Job] cancelled; a call with a lower [MutatePriority] throws
     * [CancellationException] instead.
     */
    suspend fun <R> mutate(
        priority: MutatePriority = MutatePriority.Default,
        block: suspend () -> R,
    ): R = coroutineScope {
        // coroutineScope always has a Job. Cancelling it when preempted cancels block and frees
        // the lock.
        val toCancel = Mutator(priority, this.coroutineContext[Job]!!)
        // Claim ownership before waiting on the lock, so a newcomer can cancel the running block
        // instead of queueing behind it.
        enqueue(toCancel)
        mutex.withLock {
            try {
                block()
            } finally {
                // Clear only if this call still owns the slot. A preempting mutator that already
                // replaced it must stay recorded.
                currentMutator.compareAndSet(toCancel, null)
            }
        }
    }

    private fun enqueue(mutator: Mutator) {
        while (true) {
            val oldMutator = currentMutator.get()
            // Equal priority also preempts, so the newest caller of the same priority wins.
            if (oldMutator != null && !mutator.hasPriorityOver(oldMutator)) {
                throw CancellationException("Current mutation had a higher priority")
            }
            // Another caller may have swapped in between get and set. Retry so priority is checked
            // against the actual owner.
            if (currentMutator.compareAndSet(oldMutator, mutator)) {
                oldMutator?.cancelPreempted()
                return
            }
        }
    }
}
