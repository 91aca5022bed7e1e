/*
 * Cancellation callback contract built on NotCompleted, with one implementation that hands the
 * cause to a function supplied by the caller.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.functions.Function1;

public interface UserSuppliedCancelScope extends NotCompleted {

    /**
     * Handles cancellation with the given cause.
     *
     * @param cause the reason.
     */
    void onCancel(@Nullable Throwable cause);

    public static final class UserSuppliedHandler implements UserSuppliedCancelScope {

        public final Function1 handler;

        public UserSuppliedHandler(@NonNull Function1 handler) {
            super();
            this.handler = handler;
        }

        @Override
        public void onCancel(@Nullable Throwable cause) {
            // The cause may be null and is passed on unchanged; the function's return value is
            // discarded.
            handler.invoke(cause);
        }

        @NonNull
        @Override
        public String toString() {
            // The debug text shows the handler's simple class name and this object's address in
            // hex.
            return "CancelHandler.UserSupplied[" + DebugStrings.classSimpleName(handler) + "@" + DebugStrings.hexAddress(this) + ']';
        }
    }
}
