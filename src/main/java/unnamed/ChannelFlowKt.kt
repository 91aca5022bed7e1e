package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends the producer until its channel is closed, then runs [onClosed].
 * [onClosed] also runs when the wait ends with an exception.
 */
suspend fun xP2<*>.awaitClose2(onClosed: () -> Unit) {
    // This must be called from the producer's own coroutine, whose context entry must be this
    // exact instance.
    if (coroutineContext[Xl1.C0] !== this) throw IllegalStateException("awaitClose() can only be invoked from the producer context")
    try {
        suspendCancellableCoroutine<Unit> { cont -> i { cont.resume(Unit) } }
    } catch (e: Throwable) {
        onClosed()
        throw e
    }
    onClosed()
}

/**
 * Starts a producer coroutine that sends into a new channel and returns that channel.
 */
public fun <T> Ca0.launchProducer(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    onBufferOverflow: BG = BG.SUSPEND,
    start: Ga0 = Ga0.DEFAULT,
    onCompletion: ((Throwable?) -> Unit)? = null,
    block: suspend xP2<T>.() -> Unit
): TU2<T> {
    val channel = wV.b<T>(capacity, onBufferOverflow)
    val newContext = qa0.j(this, context)
    val coroutine = wP2(newContext, channel)
    // The handler is registered before the coroutine is started, so it is attached before block
    // can run.
    if (onCompletion != null)
        coroutine.invokeOnCompletion(onCompletion)
    coroutine.R0(start, coroutine, block)
    return coroutine
}

/**
 * Always uses BG.SUSPEND and the default start, with no completion handler.
 */
fun <T> Ca0.launchSuspending(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    block: suspend xP2<T>.() -> Unit
) = launchProducer(context, capacity, onBufferOverflow = BG.SUSPEND, block = block)
