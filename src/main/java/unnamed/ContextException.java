/*
 * Exception subtype with no state of its own; each constructor passes a message, an optional cause
 * and an optional lN0.a_2 category straight to the parent's matching constructor.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ContextException extends lN0 {

    public ContextException(@NonNull String format) {
        super(format);
    }

    public ContextException(@NonNull String format, @Nullable Throwable cause) {
        super(format, cause);
    }

    public ContextException(@NonNull String format, @NonNull lN0.a_2 category) {
        super(format, category);
    }

    public ContextException(@NonNull String format, @Nullable Throwable cause, @NonNull lN0.a_2 category) {
        super(format, cause, category);
    }
}
