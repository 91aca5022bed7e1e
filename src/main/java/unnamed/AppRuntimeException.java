/*
 * Unchecked exception that carries a required message and, through the second constructor, a
 * required cause passed on to RuntimeException.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class AppRuntimeException extends RuntimeException {

    public AppRuntimeException(@NonNull final String message) {
        super(message);
    }

    public AppRuntimeException(@NonNull final String message,
                               @NonNull final Exception cause) {
        super(message, cause);
    }
}
