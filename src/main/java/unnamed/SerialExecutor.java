/*
 * Runs submitted tasks one at a time, in submission order, on a delegate executor. execute queues
 * a wrapper for each task and starts it only when no task is active. Each wrapper, after its task
 * ends, polls the next one, so the delegate holds at most one of these tasks at a time. The lock
 * guards both the queue and active.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;


public final class SerialExecutor implements Executor {
  public final Executor delegate;
  public final ArrayDeque<Runnable> tasks;
  public final Object lock;
  public Runnable active;

  public SerialExecutor(Executor delegate) {
      this.delegate = delegate;
      this.tasks = new ArrayDeque<Runnable>();
      this.lock = new Object();
  }

  public static final void runAndScheduleNext(Runnable task, SerialExecutor executor) {
      // The finally block schedules the next task even when task throws, so the queue never stalls.
      try {
          task.run();
      }
      finally {
          executor.scheduleNext();
      }
  }

  public final void scheduleNext() {
      synchronized (this.lock) {
          Runnable r = this.tasks.poll();
          // When the queue is empty, active becomes null, so the next execute call starts its task
          // immediately.
          this.active = r;
          if (r != null) {
              this.delegate.execute(r);
          }
      }
  }

  @Override
  public void execute( Runnable r) {
      synchronized (this.lock) {
          this.tasks.offer(() -> {
              SerialExecutor.runAndScheduleNext(r, this);
          });
          if (this.active == null) {
              this.scheduleNext();
          }
      }
  }
}
