/*
 * Drains a SourceChannel into a FlowCollector by emitting each received value, then calls
 * useStrongCall with any thrown exception; produceFlow wraps a channel in a ChannelFlowAdapter.
 */
package unnamed

public suspend fun <T> FlowCollector<T>.collectIgnoringResult(sourceChannel: SourceChannel<T>) {
    return collectUse(this, sourceChannel, true)
}

private suspend fun <T> collectUse(
    flowCollector: FlowCollector<T>,
    sourceChannel: SourceChannel<T>,
    useStrongCall: Boolean
) {
    flowCollector.ensureActive()
    var closeException: Throwable? = null
    try {
        for (value in sourceChannel) {
            flowCollector.emit(value)
        }
    } catch (e: Throwable) {
        // Recorded so the finally block can hand the failure to useStrongCall before it is
        // rethrown.
        closeException = e
        throw e
    } finally {
        if (useStrongCall) {
            sourceChannel.useStrongCall(closeException)
        }
    }
}

public fun <T> SourceChannel<T>.produceFlow():ValueCollector2<T>{
    return ChannelFlowAdapter(this, false)
}
