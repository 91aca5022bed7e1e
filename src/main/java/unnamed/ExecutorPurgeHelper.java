/*
 * Keeps a registry of single-thread scheduled executors and, when enabled, runs a shared executor
 * that periodically purges them. Class loading reads two system properties into purgeEnabled and
 * purgePeriodSeconds, then calls startPurgeThread. createExecutor registers new executors only
 * while purging is on. The purge task drops shut-down executors from the registry and calls purge
 * on the rest, which clears their cancelled tasks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ExecutorPurgeHelper {
  /**
   * Whether purging is enabled by the system properties.
   */
  public static final boolean purgeEnabled;

  /**
   * Purge period in seconds.
   */
  public static final int purgePeriodSeconds;

  /**
   * The executor in charge of purging other executors.
   */
  public static final AtomicReference<ScheduledExecutorService> sharedPurgeExecutor = new AtomicReference<>();

  /**
   * The registry of executors.
   */
  public static final Map<ScheduledThreadPoolExecutor, ScheduledExecutorService> executors = new ConcurrentHashMap<>();

  public static ScheduledExecutorService createExecutor(ThreadFactory factory) {
    ScheduledExecutorService executor = Executors.newScheduledThreadPool(1, factory);
    // With purging off nothing is registered, so the map stays empty and the purge task has no
    // work.
    if (purgeEnabled && executor instanceof ScheduledThreadPoolExecutor) {
      ScheduledThreadPoolExecutor e = (ScheduledThreadPoolExecutor) executor;
      executors.put(e, executor);
    }
    return executor;
  }

  public static void startPurgeThread() {
    if (!purgeEnabled) {
      return;
    }
    // Retry loop: it ends when a live purge executor already exists or when this call installs
    // one.
    for (;;) {
      ScheduledExecutorService purgeExecutor = sharedPurgeExecutor.get();
      if (purgeExecutor != null && !purgeExecutor.isShutdown()) {
        return;
      }

      ScheduledExecutorService newExecutor = Executors.newScheduledThreadPool(1, new NamedThreadFactory("RxSchedulerPurge"));
      // compareAndSet against the value read above lets only one of several racing callers install
      // its executor. The losers shut theirs down and loop again.
      if (sharedPurgeExecutor.compareAndSet(purgeExecutor, newExecutor)) {
        newExecutor.scheduleAtFixedRate(new Runnable() {
          @Override
          public void run() {
            try {
              List<ScheduledThreadPoolExecutor> list = new ArrayList<>(executors.keySet());
              for (ScheduledThreadPoolExecutor e : list) {
                if (e.isShutdown()) {
                  executors.remove(e);
                } else {
                  e.purge();
                }
              }
            } catch (Throwable ex) {
              // Catching here keeps the task scheduled: if a task run by scheduleAtFixedRate
              // throws, all of its later runs are suppressed.
              ErrorReporter.onError(ex);
            }
          }
        }, purgePeriodSeconds, purgePeriodSeconds, TimeUnit.SECONDS);

        return;
      } else {
        newExecutor.shutdownNow();
      }
    }
  }

  static {
    int period = 1;

    Properties properties = System.getProperties();

    boolean purge = true;

    // Example: -Drx2.purge-enabled=false gives purgeEnabled false with period 1. With the key
    // absent, purging stays on with period 1.
    if (properties.containsKey("rx2.purge-enabled")) {
      purge = Boolean.getBoolean("rx2.purge-enabled");

      // only read the next if purge is enabled
      if (purge && properties.containsKey("rx2.purge-period-seconds")) {
        // A value that does not parse as an integer falls back to 1.
        period = Integer.getInteger("rx2.purge-period-seconds", 1);
      }
    }

    purgeEnabled = purge;
    purgePeriodSeconds = period;

    // Runs after both finals are set. It also depends on the static fields above being initialized
    // first, which holds because static initializers run in source order.
    startPurgeThread();
  }
}
