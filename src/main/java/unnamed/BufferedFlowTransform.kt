package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Runs [upstream] for every value of the source flow; the run started for the previous
 * value is cancelled and joined before the next one starts.
 */
class BufferedFlowTransform<T>(
    @JvmField
    val upstream: ActionHandler3,
    flow: ValueCollector2,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -2,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowBase<T>(flow, context, capacity, onBufferOverflow) {

    /**
     * Keeps the same upstream and source, so a copy made with a new context or capacity runs the
     * same transform.
     */
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ExceptionHandler<T> = BufferedFlowTransform(upstream, flow, context, capacity, onBufferOverflow)

    override suspend fun flowCollect(collector: FlowCollector<T>) {
        coroutineScope {
            var job: Job? = null
            flow.collect { value ->
                job?.run {
                    // The previous run is cancelled and joined before the next starts, so at most
                    // one upstream run is ever active.
                    cancel(FlowCancellationException())
                    join()
                }
                // UNDISPATCHED runs upstream at once in the collecting coroutine until its first
                // suspension.
                job = launch(start = CoroutineStart.UNDISPATCHED) {
                    upstream(collector, value)
                }
            }
        }
    }
}
