/*
 * Routes an exception from a coroutine to a handler. It first unwraps a CoroutineException to its
 * cause, then hands the result to the CoroutineExceptionHandler found in the context, and falls
 * back to UncaughtHandler when the context has none. If the lookup, the cast or the handler itself
 * throws, combineExceptions merges both failures and the merged one goes to UncaughtHandler
 * instead.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public abstract class CoroutineExceptionUtils {

    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        Throwable cause;
        if (exception instanceof CoroutineException) {
            cause = ((CoroutineException) exception).getCause();
        } else {
            cause = exception;
        }
        try {
            CoroutineExceptionHandler handler = (CoroutineExceptionHandler) context.get(CoroutineExceptionHandler.Key);
            if (handler != null) {
                handler.handleException(context, cause);
                return;
            }
        } catch (Throwable handlerException) {
            UncaughtHandler.handleUncaughtException(context, combineExceptions(cause, handlerException));
            return;
        }
        UncaughtHandler.handleUncaughtException(context, cause);
    }

    public static final Throwable combineExceptions(Throwable originalException, Throwable thrownException) {
        // A handler that rethrows the very exception it received is passed on as is, not wrapped
        // again.
        if (originalException == thrownException) {
            return originalException;
        }
        RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", thrownException);
        ThrowableUtils.addSuppressed(runtimeException, originalException);
        return runtimeException;
    }

}
