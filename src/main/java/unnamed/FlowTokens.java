/*
 * Static helpers and shared sentinel tokens for flow code: a StateFlow factory that never stores a
 * raw null, and a shortcut that skips channel fusion when nothing would change.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public abstract class FlowTokens {
    public static final Sentinel NONE_TOKEN = new Sentinel("NONE");
    public static final Sentinel PENDING_TOKEN = new Sentinel("PENDING");

    public static final StateFlow stateFlowOf(Object value) {
        Object initial;
        // A StateFlowImpl never starts with a raw null: null becomes NullSentinel.INSTANCE.
        if (value == null) {
            initial = NullSentinel.INSTANCE;
        } else {
            initial = value;
        }

        return new StateFlowImpl(initial);
    }

    public static final Sentinel noneToken() {
        return NONE_TOKEN;
    }

    public static final Sentinel pendingToken() {
        return PENDING_TOKEN;
    }

    public static final ValueCollector2 fuseFlow(final ChannelFlow flow, final CoroutineContext context, final int capacity, final BufferOverflow onBufferOverflow) {
        // Returns flow unchanged only when capacity is 0, 1 or -2 and overflow is DROP_OLDEST. For
        // example, capacity 5, or any capacity with another overflow mode, goes through
        // ChannelFusion.fuse.
        return ((capacity < 0 || capacity >= 2) && capacity != -2 || onBufferOverflow != BufferOverflow.DROP_OLDEST) ? ChannelFusion.fuse(flow, context, capacity, onBufferOverflow) : flow;
    }
}
