/*
 * Static entry that passes a throwable and its context to ThrowableHandlers.
 */
package unnamed;

public abstract class ThrowableReporter {

    public static final void reportError(final ExecutionContext root, final Throwable throwable) {
        ThrowableHandlers.handle(root, throwable);
    }
}
