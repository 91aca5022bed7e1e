package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import kotlin.Unit;

/**
 * Runs submitted tasks one at a time, in submission order, on delegate. The next task is handed
 * over only after the previous one finishes.
 */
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
      Object object = this.lock;
      synchronized (object) {
          Runnable object2;
          Runnable r;
          // active is set under the lock. null means idle, and execute checks for that before
          // starting the queue.
          Runnable runnable = r = (Runnable)this.tasks.poll();
          this.active = object2 = runnable;
          if (object2 != null) {
              this.delegate.execute(r);
              return;
          }
          Unit unit = Unit.INSTANCE;
          return;
      }
  }

  @Override
  public void execute( Runnable r) {
      Object object = this.lock;
      synchronized (object) {
          this.tasks.offer(() -> {
              SerialExecutor.runAndScheduleNext(r, this);
          });
          Object object2 = this.active;
          // Starts the queue only when idle. Otherwise the running task's finally block picks up
          // the new one.
          if (object2 == null) {
              this.scheduleNext();
          }
          Unit unit = Unit.INSTANCE;
          return;
      }
  }
}
