/*
 * Turns a two-argument function into a collect step. The block runs with the collector and the
 * continuation. The suspension marker is passed through, and any other result is replaced by Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SuspendBlockWrapper extends AbstractFlowCollector {
    public final Function2 block;

    public SuspendBlockWrapper(Function2 function2) {
        this.block = function2;
    }

    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object invoke = this.block.invoke(flowCollector, continuation);
        // An identity check against the marker decides whether the caller must suspend; any other
        // value the block returns is discarded.
        if (invoke == COROUTINE_SUSPENDED.getCOROUTINE_SUSPENDED()) {
            return invoke;
        }
        return Unit.INSTANCE;
    }
}
