/*
 * Static logging facade in which every level method has an empty body, so those calls discard
 * their arguments.
 */
package unnamed;

import android.util.Log;

public abstract class Logger6 {

  public static int logLevel = 5;

  public static void verbose(String tag, String message) {}

  public static void debug(String tag, String message) {}

  public static void debugWithCause(String tag, String message, Throwable cause) {}

  /**
   * The only method that does work: it renders the throwable and its causes as text through
   * Android's Log.
   */
  public static String getStackTrace(Throwable cause) {
    return Log.getStackTraceString(cause);
  }

  public static void info(String tag, String message) {}

  public static void logAtLevel(int logLevel, String tag, String message) {}

  public static void warn(String tag, String message) {}

  public static void error(String tag, String message) {}

  public static void errorWithCause(String tag, String message, Throwable cause) {}
}
