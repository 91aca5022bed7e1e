/*
 * Presents a fixed CoroutineContext as a CoroutineScope. getCoroutineContext returns the
 * constructor's context, and toString prints it as CoroutineScope(coroutineContext=...).
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineScopeWrapper implements CoroutineScope {
    public final CoroutineContext context;

    public CoroutineScopeWrapper(CoroutineContext context) {
        this.context = context;
    }

    @Override // unnamed.CoroutineScope
    public CoroutineContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public String toString() {
        return "CoroutineScope(coroutineContext=" + getCoroutineContext() + ')';
    }
}
