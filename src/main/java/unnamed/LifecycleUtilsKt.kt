/*
 * Adds two Lifecycle helpers: a suspending wait until the lifecycle has started, and a way to
 * re-register an observer.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

/** Suspends until the lifecycle is at least [Lifecycle.State.STARTED]. */
suspend fun Lifecycle.awaitStarted() {
    // If the lifecycle is already started, the function returns at once and no observer is added.
    if (currentState.isAtLeast(Lifecycle.State.STARTED)) return
    val observer = Ref.ObjectRef<LifecycleObserver>()
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            observer.element = object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    cont.resume(Unit)
                }
            }
            addObserver(observer.element)
        }
    } finally {
        // This runs on resume and on cancellation alike, so the observer never stays attached. It
        // is null only if the block never assigned it.
        observer.element?.let { removeObserver(it) }
    }
}

/**
 * Removing first avoids a duplicate registration. Re-adding makes the lifecycle replay events up
 * to its current state.
 */
fun Lifecycle.replaceObserver(observer: LifecycleObserver) {
    removeObserver(observer)
    addObserver(observer)
}
