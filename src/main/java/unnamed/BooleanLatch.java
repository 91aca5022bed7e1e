package unnamed;

/**
 * A thread-safe boolean latch which can be used to signal between threads without race conditions.
 */
public class BooleanLatch {

    public final XX clock;

    /**
     * Every method reads and writes this field while holding the instance lock.
     */
    public boolean signaled;

    public BooleanLatch() {
        this(XX.a);
    }

    public BooleanLatch(XX clock) {
        this.clock = clock;
    }

    /**
     * Blocks the current thread until the latch is signaled.
     *
     * @throws InterruptedException if the thread is interrupted while waiting.
     */
    public synchronized void awaitSignal() throws InterruptedException {
        // The loop rechecks the flag after each wake-up, so a spurious wake-up does not return
        // early.
        while (!signaled) {
            wait();
        }
    }

    /**
     * Blocks the current thread until the latch is signaled. If interrupted, continues to await,
     * and interrupts the thread again before returning if it was interrupted while waiting.
     */
    public synchronized void awaitSignalUninterruptibly() {
        boolean interrupted = false;
        while (!signaled) {
            try {
                wait();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Returns whether the latch is currently signaled. The signaled state will be immediately reset to false.
     *
     * @return whether the latch was signaled before it was reset.
     */
    public synchronized boolean consumeSignal() {
        boolean wasSignaled = signaled;
        // Resetting does not notify anyone. Threads that already returned stay returned, and later
        // waiters block until the next trySignal.
        signaled = false;
        return wasSignaled;
    }

    /**
     * Returns whether the latch is currently signaled.
     */
    public synchronized boolean isSignaled() {
        return signaled;
    }

    /**
     * Signals the latch.
     *
     * @return True if the latch was opened by the call. False if the latch was already open.
     */
    public synchronized boolean trySignal() {
        if (signaled) {
            return false;
        }
        signaled = true;
        // notifyAll wakes every waiter, since the latch stays open until consumeSignal resets it.
        notifyAll();
        return true;
    }

}
