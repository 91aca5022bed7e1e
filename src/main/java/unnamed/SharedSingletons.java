/*
 * Exposes one shared InternalErrorCode, created once from InternalErrorCodes.of(1008).
 */
package unnamed;

public abstract class SharedSingletons {
    public static final InternalErrorCode INSTANCE = InternalErrorCodes.of(1008);

    public static final InternalErrorCode getSharedInstance() {
        return INSTANCE;
    }
}
