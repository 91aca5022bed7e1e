package unnamed;

/**
 * Logging sink; warning and error calls carry the related throwable.
 */
public interface Logger4 {

    void logDebug(String message);

    void logInfo(String message);

    void logWarning(String message, Throwable throwable);

    void logError(String message, Throwable throwable);
}
