package unnamed;

public final class PriorityRunnable implements Runnable {
    public final Runnable delegate;
    private final int priority;

    public PriorityRunnable(Runnable delegate, int priority) {
        this.delegate = delegate;
        this.priority = priority;
    }

    @Override
    public final void run() {
        // Sets the current thread to the given priority before the delegate runs.
        // The priority is not restored afterwards.
        android.os.Process.setThreadPriority(this.priority);
        this.delegate.run();
    }
}
