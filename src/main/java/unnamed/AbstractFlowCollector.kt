/*
 * Wraps each incoming collector in a SafeFlowCollector bound to the caller's coroutine context,
 * passes it to the subclass's collectInto, and releases it afterward, even when collection throws.
 */
package unnamed

import kotlin.coroutines.coroutineContext

abstract class AbstractFlowCollector : ValueCollector2 {
    final override suspend fun collect(collector: FlowCollector) {
        val safeCollector = SafeFlowCollector(collector, coroutineContext) // Wrap provided collector in a safe collector
        try {
            collectInto(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    abstract suspend fun collectInto(collector: FlowCollector)
}
