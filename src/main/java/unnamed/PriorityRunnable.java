package unnamed;

public final class PriorityRunnable implements Runnable {
    public final Runnable delegate;

    public PriorityRunnable(Runnable delegate, int priority) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        // Sets the current thread to priority 0, the platform default, before the delegate runs.
        // The priority is not restored afterwards.
        android.os.Process.setThreadPriority(0);
        this.delegate.run();
    }
}
