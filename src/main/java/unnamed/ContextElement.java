package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Coroutine context element; {@link #KEY} identifies it in a context.
 */
public interface ContextElement extends CoroutineContext.Element {

    public static final ContextElement.Key KEY = ContextElement.Key.INSTANCE;

    /**
     * Stateless key; use INSTANCE so lookups in a CoroutineContext match the same key object.
     */
    public final static class Key implements CoroutineContext.Key {
        public final static ContextElement.Key INSTANCE = new ContextElement.Key();
    }
}
