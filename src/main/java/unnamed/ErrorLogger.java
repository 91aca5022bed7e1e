package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class ErrorLogger {

    /**
     * Passes the message and exception to this logger at level 6, the error level.
     */
    public static final void logError(@NotNull Logger $this$logError, @NotNull String message, @NotNull Throwable exception) {
        // 6 is the error level; skip logging when the logger is set above it
        if($this$logError.getLevel() <= 6) {
            $this$logError.log(message, 6, null, exception);
        }

    }
}
