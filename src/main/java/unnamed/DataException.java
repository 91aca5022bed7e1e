/*
 * Checked exception whose three constructors pass an optional message, a cause, or both straight
 * to Exception.
 */
package unnamed;

import androidx.annotation.Nullable;

public class DataException extends Exception {
    public DataException(@Nullable String message) {
        super(message);
    }

    public DataException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    public DataException(@Nullable Throwable cause) {
        super(cause);
    }
}
