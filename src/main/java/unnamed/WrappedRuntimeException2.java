/*
 * Unchecked exception with a required message and cause, both passed straight to RuntimeException.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class WrappedRuntimeException2 extends RuntimeException {
    public WrappedRuntimeException2(@NotNull String message, @NotNull Throwable cause) {
        super(message, cause);
    }
}
