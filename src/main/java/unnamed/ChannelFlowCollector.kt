package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Sends each emitted value to [channel]. Emission runs on the given context combined with the
 * shared dispatcher and waits until the channel is ready before the value is offered.
 */
internal class ChannelFlowCollector(val channel: ChannelSink, context: CoroutineContext): JI1 {

    /**
     * In CoroutineContext plus, the right side wins, so this dispatcher replaces any dispatcher in
     * the given context.
     */
    private val context: CoroutineContext = context + defaultStyle.dispatcher
    
    override suspend fun emit(value: Any?) {
        CoroutineBuilders.withContext(context) {
            // emit suspends until the channel is ready, once for every value.
            channel.awaitReady()

            channel.offer(value)
        }
    }
}
