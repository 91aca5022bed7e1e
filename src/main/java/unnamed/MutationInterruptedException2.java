/*
 * A CancellationException with the message "Mutation interrupted" that skips stack capture.
 * fillInStackTrace sets an empty trace and returns the exception itself.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import org.jetbrains.annotations.NotNull;

public final class MutationInterruptedException2 extends CancellationException {
    public MutationInterruptedException2() {
        super("Mutation interrupted");
    }

    @Override
    @NotNull
    public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
