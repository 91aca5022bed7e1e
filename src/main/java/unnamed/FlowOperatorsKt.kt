package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel.Factory.BUFFERED
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlinx.coroutines.flow.Flow

/**
 * Buffers emissions from the upstream flow with [capacity] and [onBufferOverflow] strategy.
 * A fusible flow is fused with the new buffer settings, any other flow is wrapped into a channel flow operator.
 *
 * [CONFLATED] capacity can only be used with [BufferOverflow.SUSPEND]; it is turned into a zero capacity
 * buffer that drops the oldest element.
 *
 * @throws IllegalArgumentException if [capacity] is negative and neither [BUFFERED] nor [CONFLATED],
 * or if [CONFLATED] is used with a non-default [onBufferOverflow].
 */
public fun <T> Flow<T>.buffer(capacity: Int = BUFFERED, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND): Flow<T> {
    // BUFFERED and CONFLATED are negative constants, so they are allowed explicitly beside
    // non-negative sizes.
    require(capacity >= 0 || capacity == BUFFERED || capacity == CONFLATED) {
        "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was $capacity"
    }
    require(capacity != CONFLATED || onBufferOverflow == BufferOverflow.SUSPEND) {
        "CONFLATED capacity cannot be used with non-default onBufferOverflow"
    }
    // CONFLATED is a zero capacity buffer that drops the oldest element
    val onBufferOverflow = if (capacity == CONFLATED) BufferOverflow.DROP_OLDEST else onBufferOverflow
    // For example, buffer(CONFLATED) becomes capacity 0 with DROP_OLDEST, keeping only the latest
    // value.
    val capacity = if (capacity == CONFLATED) 0 else capacity
    // A fusible flow merges the new settings into its existing channel instead of stacking another
    // one.
    return when (this) {
        is FusibleFlow -> fuse(capacity = capacity, onBufferOverflow = onBufferOverflow)
        else -> ChannelFlowOperatorImpl(this, capacity = capacity, onBufferOverflow = onBufferOverflow)
    }
}

private fun checkFlowContext(context: CoroutineContext) {
    // A Job in the flow context is rejected with an IllegalArgumentException.
    require(context[Job] == null) {
        "Flow context cannot contain job in it. Had $context"
    }
}

/**
 * Buffers flow emissions with [CONFLATED] capacity.
 * Only most recent emitted value will be reemitted.
 */
public fun <T> Flow<T>.conflate(): Flow<T> = buffer(CONFLATED)

/**
 * Changes the context where this flow is executed to the given [context].
 * An empty context leaves the flow unchanged, a fusible flow is fused with [context],
 * any other flow is wrapped into a channel flow operator running in [context].
 *
 * @throws IllegalArgumentException if provided context contains [Job] instance.
 */
public fun <T> Flow<T>.flowOn(context: CoroutineContext): Flow<T> {
    checkFlowContext(context)
    return when {
        // An empty context returns the same flow, with no extra operator.
        context == EmptyCoroutineContext -> this
        this is FusibleFlow -> fuse(context = context)
        else -> ChannelFlowOperatorImpl(this, context = context)
    }
}
