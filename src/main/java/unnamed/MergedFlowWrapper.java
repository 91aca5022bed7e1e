/*
 * State flow wrapper that answers getValue, getReplayCache and collect from upstream. fuse hands
 * this wrapper itself to FlowFusion.fuseStateFlow with the requested context, capacity and
 * overflow strategy.
 */
package unnamed;

import java.util.List;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MergedFlowWrapper
    implements StateValueFlow,
               FlowSource,
               FusibleSource {
    /**
     * Every read goes to upstream; this class keeps no value of its own.
     */
    public final StateValueFlow upstream;
    public final JobHandle extra;

    public MergedFlowWrapper(@NotNull StateValueFlow upstream, @NotNull JobHandle extra) {
        super();
        this.upstream = upstream;
        this.extra = extra;
    }

    @Override
    public List getReplayCache() {
        return this.upstream.getReplayCache();
    }

    @Nullable
    @Override
    public Object collect(@NotNull ValueCollector collector, @NotNull Continuation2 completion) {
        return this.upstream.collect(collector, completion);
    }

    @NotNull
    @Override
    public FlowSource fuse(@NotNull CoroutineContext context, int capacity, @NotNull OverflowStrategy onBufferOverflow) {
        // Passing this rather than upstream keeps the wrapper as the source that fusion works on.
        return FlowFusion.fuseStateFlow(this, context, capacity, onBufferOverflow);
    }

    @Nullable
    @Override
    public Object getValue() {
        return this.upstream.getValue();
    }
}
