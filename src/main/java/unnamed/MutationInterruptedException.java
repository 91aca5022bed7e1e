/*
 * Cancellation exception with a fixed message whose fillInStackTrace records an empty trace, so
 * creating it skips walking the call stack.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import org.jetbrains.annotations.NotNull;

public final class MutationInterruptedException extends CancellationException {
   public MutationInterruptedException() {
      super("Mutation interrupted");
   }

   @Override
   @NotNull
   public Throwable fillInStackTrace() {
      this.setStackTrace(new StackTraceElement[0]);
      return this;
   }
}
