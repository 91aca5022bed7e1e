/*
 * Runs a Callable on the shared executor from ExecutorProvider as soon as an instance is built,
 * and lets callers block until the work finishes. runCallable stores the call's value in result
 * and counts the one-shot latch down in a finally block, so getResult returns after the callable
 * either succeeds or fails. On failure result stays null, and the exception stays inside the
 * FutureTask.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

public final class BlockingResult {
    public Object result;
    public CountDownLatch latch = new CountDownLatch(1);

    public BlockingResult(Callable callable) {
        // Field initializers run before this body, so the latch already exists when the task is
        // submitted, even if the task starts before the constructor returns.
        ExecutorProvider.getExecutor().execute(new FutureTask<>(() -> runCallable(this, callable)));
    }

    public final Object getResult() {
        this.awaitCompletion();
        return this.result;
    }

    public final void awaitCompletion() {
        CountDownLatch latch = this.latch;
        if (latch != null) {
            try {
                latch.await();
            } catch (InterruptedException e) {
            }

        }
    }

    public static final Void runCallable(BlockingResult owner, Callable callable) throws Exception {
        try {
            owner.result = callable.call();
        } finally {
            CountDownLatch latch = owner.latch;
            if (latch != null) {
                latch.countDown();
            }

        }

        return null;
    }
}
