/*
 * Exception type that, while StacklessException.isStackTrace is false, hands out one shared
 * instance with no stack trace. While it is true, each factory call creates a new instance.
 */
package unnamed;

public final class LightException extends StacklessException {
    public static final LightException INSTANCE;

    static {
        LightException lightException = new LightException();
        INSTANCE = lightException;
        // Only the shared instance gets NO_TRACE set here.
        lightException.setStackTrace(StacklessException.NO_TRACE);
    }

    public LightException() {
    }

    public static LightException getFormatInstance() {
        return !StacklessException.isStackTrace ? INSTANCE : new LightException();
    }

    public LightException(Throwable cause) {
        super(cause);
    }

    /**
     * In shared mode the cause is dropped and the shared instance carries none.
     */
    public static LightException getFormatInstance(Throwable cause) {
        return !StacklessException.isStackTrace ? INSTANCE : new LightException(cause);
    }
}
