/*
 * Rebuilds itself through j as a new tV over the same d_3 with the given context, capacity and
 * overflow settings, and its r collects d_3 straight into the collector.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class tV constructor(
    flow: MO0,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -3,
    onBufferOverflow: BG = BG.SUSPEND
) : sV(flow, context, capacity, onBufferOverflow) {
    override fun j(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BG
    ): pV {
        return tV(d_3, context, capacity, onBufferOverflow)
    }

    override fun k(): MO0 = d_3

    override suspend fun r(collector: NO0) = d_3.collect(collector)
}
