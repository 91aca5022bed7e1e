/*
 * Runs work on the calling thread instead of on another thread. Direct scheduling runs a task at
 * once, or after sleeping for the delay. A worker keeps a priority queue ordered by due time and
 * then arrival order. The call to enqueue that finds no drain running empties that queue on its
 * own thread. Tasks scheduled while the drain runs, including from inside a task, are only queued
 * and run after the current task returns, so nested scheduling does not deepen the stack.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Executes tasks immediately on the caller's thread in a event-loop fashion in case the caller
 * is itself a Scheduler.Worker.
 */
public final class TrampolineScheduler extends Scheduler {

    public static final TrampolineScheduler instance;
    static {
        instance = new TrampolineScheduler();
    }

    /**
     * Returns the shared instance of the {@code TrampolineScheduler}.
     *
     * @return the shared instance
     */
    public static TrampolineScheduler getInstance() {
        return instance;
    }

    @Override
    @NonNull
    public Disposable scheduleDirect(@NonNull Runnable run) {
        run.run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    @NonNull
    public Disposable scheduleDirect(@NonNull Runnable run, long delay, @NonNull TimeUnit unit) {
        try {
            // Blocks the caller for the whole delay; an interrupt skips the task, restores the
            // thread's interrupt flag and reports the exception.
            unit.sleep(delay);
            run.run();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            ErrorReporter.onError(ex);
        }
        return EmptyDisposable.INSTANCE;
    }

    @Override
    @NonNull
    public Scheduler.Worker createWorker() {
        return new TrampolineWorker();
    }

    public static final class TrampolineWorker extends Scheduler.Worker implements Disposable {
        /**
         * Ordered by TimedRunnable.compareTo: earlier execTime first, then lower sequence.
         */
        public final PriorityBlockingQueue<TimedRunnable> queue = new PriorityBlockingQueue<TimedRunnable>();
        /**
         * Counts enqueue calls not yet settled by the drain loop; zero means no drain is running.
         */
        public final AtomicInteger wip = new AtomicInteger();

        public final AtomicInteger counter = new AtomicInteger();

        public volatile boolean disposed;

        @Override
        @NonNull
        public Disposable schedule(@NonNull Runnable run) {
            return enqueue(run, now(TimeUnit.MILLISECONDS));
        }

        @Override
        @NonNull
        public Disposable schedule(@NonNull Runnable run, long delay, @NonNull TimeUnit unit) {
            // The delay is counted from now on the worker clock, e.g. now 1000 ms plus a 2 s delay
            // gives execTime 3000.
            long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delay);

            // The delayed task is wrapped so that, once polled, it sleeps on the draining thread
            // until execTime.
            return enqueue(new DelayedRunnable(run, this, execTime), execTime);
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        /**
         * @param run the runnable to enqueue
         * @param execTime the execution time
         * @return the Disposable instance that allows cancellin the task if needed
         */
        @SuppressWarnings("SameParameterValue")
        public Disposable enqueue(@NonNull Runnable run, long execTime) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            final TimedRunnable timedRunnable = new TimedRunnable(run, execTime, counter.incrementAndGet());

            queue.add(timedRunnable);

            // Only the call that moves wip from 0 to 1 drains; any later call sees a non-zero
            // value, leaves its task queued and returns.
            if (wip.getAndIncrement() == 0) {
                int missed = 1;
                for (;;) {
                    if (disposed) {
                        // Disposal stops the drain and drops every queued task.
                        queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }

                    TimedRunnable polled = queue.poll();
                    if (polled == null) {
                        // With two tasks added during the drain, wip is 3: after they run, the
                        // first empty poll subtracts 1 and leaves 2, the next empty poll subtracts
                        // 2 and reaches 0, ending the loop.
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            break;
                        }
                        continue;
                    }

                    if (!polled.disposed) {
                        polled.run.run();
                    }
                }
                return EmptyDisposable.INSTANCE;
            }

            // Only tasks queued while another drain is running get a disposable that can cancel
            // them; tasks drained by this call have already run.
            return Disposables.fromRunnable(new Runnable() {
                @Override
                public void run() {
                    timedRunnable.disposed = true;
                    queue.remove(timedRunnable);
                }
            });
        }
    }

    /**
     * Wrapper for delayed runnables to ensure they only run if the current worker
     * hasn't been disposed.
     */
    public static final class DelayedRunnable implements Runnable {

        public final Runnable run;
        public final TrampolineWorker worker;
        public final long execTime;

        public DelayedRunnable(@NonNull Runnable run, @NonNull TrampolineWorker worker, long execTime) {
            this.run = run;
            this.worker = worker;
            this.execTime = execTime;
        }

        @Override
        public void run() {
            if (worker.disposed) {
                return;
            }
            // Time left until execTime; zero or less means the task runs without sleeping.
            long delay = execTime - worker.now(TimeUnit.MILLISECONDS);
            if (delay > 0) {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    ErrorReporter.onError(e);
                    return;
                }
            }
            // Checked again because the worker may have been disposed during the sleep.
            if (!worker.disposed) {
                run.run();
            }
        }
    }

    /**
     * The type for holding Runnable with execution time and
     * ordering information.
     */
    public static final class TimedRunnable implements Comparable<TimedRunnable> {
        public final Runnable run;
        public final long execTime;
        public final int sequence;

        public volatile boolean disposed;

        public TimedRunnable(@NonNull Runnable run, Long execTime, int sequence) {
            this.run = run;
            this.execTime = execTime;
            this.sequence = sequence;
        }

        @Override
        public int compareTo(TimedRunnable that) {
            // Equal execTime falls back to sequence, so tasks due in the same millisecond run in
            // the order they were enqueued.
            int result = ArgChecks.compareLongs(this.execTime, that.execTime);
            if (result == 0) {
                return ArgChecks.compareInts(this.sequence, that.sequence);
            }
            return result;
        }
    }
}
