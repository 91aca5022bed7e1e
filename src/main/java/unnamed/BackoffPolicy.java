/*
 * Tracks consecutive failures to decide when a request may be made. recordResult resets the count
 * on a terminal status; otherwise it increments the count and sets nextAllowedTime to clock.a()
 * plus getNextBackoffMillis. canRequest allows a call when no failure is recorded or when
 * clock.a() is past nextAllowedTime.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/** Track failures to decide whether a request can be made */
public class BackoffPolicy {
  public static final long NON_RETRIABLE_DELAY_MILLIS = TimeUnit.HOURS.toMillis(24);
  public static final long MAX_BACKOFF_MILLIS = TimeUnit.MINUTES.toMillis(30);

  public final md4 clock;

  public int failureCount;
  public long nextAllowedTime;

  public BackoffPolicy() {
    clock = md4.c();
  }

  public static boolean isRetriable(int statusCode) {
    // Retry for 429 and 5xx status codes.
    return statusCode == 429 || (statusCode >= 500 && statusCode < 600);
  }

  public static boolean isTerminalStatus(int statusCode) {
    // Stop retries for these status codes.
    return (statusCode >= 200 && statusCode < 300) || statusCode == 401 || statusCode == 404;
  }

  public final synchronized long getNextBackoffMillis(int statusCode) {
    if (!isRetriable(statusCode)) {
      return NON_RETRIABLE_DELAY_MILLIS;
    }

    // Calculate exponential delay.
    double delay = Math.pow(2d, failureCount) + clock.e();

    // Example: after the third failure, 2^3 = 8 plus clock.e() is used, capped at
    // MAX_BACKOFF_MILLIS (1,800,000). A non-retriable status such as 403 instead gives 24 hours.
    return (long) Math.min(delay, MAX_BACKOFF_MILLIS);
  }

  public synchronized boolean canRequest(){
    return failureCount == 0 || (clock.a() > nextAllowedTime);
  }

    public final synchronized void reset() {
        // nextAllowedTime is left stale here, which canRequest ignores while failureCount is 0.
        failureCount = 0;
    }


    public synchronized void recordResult(int statusCode) {
        if (isTerminalStatus(statusCode)) {
            reset();
        } else {
            failureCount++;
            long backoffMillis = getNextBackoffMillis(statusCode);
            nextAllowedTime = clock.a() + backoffMillis;
        }
    }
}
