/*
 * Runs a wrapped Runnable on a BatchExecutor, between begin and end calls.
 */
package unnamed;

public final class DelayedRunnable implements Runnable {
    public final BatchExecutor executor;
    public final Runnable runnable;

    public DelayedRunnable(BatchScheduler scheduler, BatchExecutor executor, Runnable runnable) {
        this.executor = executor;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.executor.begin();
        this.executor.execute(this.runnable);
        // Reached only when execute returns normally; an exception from execute skips end.
        this.executor.end();
    }
}
