package unnamed;

import java.util.logging.Level;

/**
 * A logger for messages and throwables. {@link LoggerFactory#getLogger()} returns the platform
 * logger when one is available, otherwise a {@link DefaultLogger}.
 */
public interface Logger2 {

    /**
     * Log a message with the given log level.
     *
     * @param level   the level in which to log the message
     * @param message the message to log
     */
    void logMessage(Level level, String message);

    /**
     * Log a message and a Throwable with the given log level.
     *
     * @param level     the level in which to log the message
     * @param message   the message to log
     * @param throwable the Throwable to log
     */
    void logThrowable(Level level, String message, Throwable throwable);

    /**
     * Factory for getting an instance of the Logger2 interface.
     */
    abstract class LoggerFactory {

        /**
         * Returns the platform logger if the platform is available, otherwise a new
         * {@link DefaultLogger}.
         *
         * @return a logger
         */
        public static Logger2 getLogger() {
            // No logger is cached: each call without the platform returns a new DefaultLogger.
            Logger2 result;
            if (Platform.isAvailable()) {
                result = Platform.getInstance().primary;
            } else {
                result = new DefaultLogger();
            }

            return result;
        }
    }

    /**
     * Logger2 implementation that writes to System.out.
     */
    class DefaultLogger implements Logger2 {

        @Override
        public void logMessage(Level level, String message) {
            // Level prints by its name, so a line looks like "[INFO] message".
            System.out.println("[" + level + "] " + message);
        }

        @Override
        public void logThrowable(Level level, String message, Throwable throwable) {
            // The throwable must be non-null, or this throws after the message is printed. The
            // stack trace goes to System.out, not System.err, so it stays in order with the
            // messages.
            System.out.println("[" + level + "] " + message);
            throwable.printStackTrace(System.out);
        }
    }
}
