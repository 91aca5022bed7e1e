/*
 * Launches a job in this scope whose block runs only while lifecycle is at least created, started
 * or resumed, and is paused whenever the lifecycle drops below that state. Cancelling the returned
 * Job cancels the block.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenCreated
import androidx.lifecycle.whenResumed
import androidx.lifecycle.whenStarted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class LifecycleLaunchScope : CoroutineScope {
    abstract val lifecycle: Lifecycle

    fun launchWhenStarted(block: suspend CoroutineScope.() -> Unit): Job {
        return launch {
            lifecycle.whenStarted { block() }
        }
    }

    fun launchWhenResumed(block: suspend CoroutineScope.() -> Unit): Job {
        return launch {
            lifecycle.whenResumed { block() }
        }
    }

    fun launchWhenCreated(block: suspend CoroutineScope.() -> Unit): Job {
        return launch {
            lifecycle.whenCreated { block() }
        }
    }
}
