/*
 * A coroutine context element that receives an exception together with the context it arose in;
 * ExceptionHandlerKey.INSTANCE, also exposed as Key2, is its lookup key.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

import kotlin.coroutines.CoroutineContext;

public interface ThrowableHandler extends CoroutineContext.Element {
    static final ExceptionHandlerKey Key2 = ExceptionHandlerKey.INSTANCE;

    /**
     * Implementations may throw reflection exceptions, which callers must handle.
     */
    void handleException(CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException;

    final class ExceptionHandlerKey implements CoroutineContext.Key {
        public static final ExceptionHandlerKey INSTANCE = new ExceptionHandlerKey();
    }
}
