/*
 * Builds a tZ from the context returned by rs0.c().K(), falling back to the empty coroutine
 * context when that call throws Pd2 or IllegalStateException.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public abstract class ScopeFactory {

    public static final tZ createScope() {
        CoroutineContext context;
        try {
            context = rs0.c().K();
        } catch (Pd2 e) {
            context = kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
        } catch (IllegalStateException e) {
            context = kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
        }
        // plus() adds the vN3.b element to whichever context was chosen, so the fallback path gets
        // it too.
        return new tZ(context.plus(vN3.b(null, 1, null)));
    }
}
