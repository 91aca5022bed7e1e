package unnamed

import android.util.Log

/*** Used for logging within the SDK.* Use this class when logging will be enabled by a LoggingBehavior. Otherwise, use android.util.Log.*/
class SdkLogger(
    /*** Gets the logging behavior that enables this logger.*/
    val loggingBehavior: LoggingBehavior,
    tag: String
) {
    /*** Returns the priority of this logger.* The value is one of the constants in [android.util.Log].*/
    var priority: Int = Log.DEBUG

    /*** Gets the tag used by the logger.*/
    val tag: String = "FacebookSDK." + TextDefaults.orDefault(tag, "tag")
    /**
     * Text is collected across appends and logged in one message by flush, which then starts a new
     * buffer.
     */
    private var buffer = StringBuilder()

    /*** Gets a value indicating whether logging is turned on.* @return a value indicating whether logging is turned on*/
    val isLoggingEnabled
        get() = Settings.isLoggable(loggingBehavior)

    /*** Appends the given string to the buffer if logging is turned on.* @param string the string to append*/
    fun append(string: String) {
        // Enablement is checked per append. Text appended while logging is off is dropped, even if
        // logging is on by the time of flush.
        if (isLoggingEnabled) {
            buffer.append(string)
        }
    }

    /*** Appends args formatted using {@link java.lang.String#format(String format, Object... args) String.format}.* @param format the format of string to append* @param args arguments referenced by the format specifiers in the format string*/
    fun appendFormat(format: String, vararg args: Any) {
        if (isLoggingEnabled) {
            buffer.append(String.format(format, *args))
        }
    }

    /*** Appends a uniformly formatted name-value line.* @param name the name of element to log* @param value the value of the element to log*/
    fun appendKeyValue(name: String, value: Any) {
        // For example, ("id", 5) appends "  id:\t5\n".
        appendFormat("  %s:\t%s\n", name, value)
    }

    /*** Emits the current contents of the logger to the log via android.util.Log. Subsequently clears the buffer.*/
    fun flush() {
        // Goes through printLog, so the buffer is discarded without output when logging is off at
        // flush time.
        logMessage(buffer.toString())
        buffer = StringBuilder()
    }

    /*** Does the actual logging via android.util.Log.* @param string the message to log*/
    fun logMessage(string: String) {
        printLog(loggingBehavior, priority, tag, string)
    }

    companion object {
        private val replacements: HashMap<String, String> = hashMapOf()

        /*** Writes the specified string to the log if logging is turned on for the specified LoggingBehavior.* @param behavior the LoggingBehavior that is checked for enablement* @param priority the log priority* @param tag the tag to include in the logging statement* @param string the string to log*/
        fun printLog(
            behavior: LoggingBehavior,
            priority: Int,
            tag: String,
            string: String
        ) {
            if (Settings.isLoggable(behavior)) {
                // Registered strings are masked before anything is written. HashMap order is
                // unspecified, so overlapping keys may be replaced in any order.
                val modifiedString = string.replaceSecrets()
                // The prefix is added only when the tag lacks it, so tags from this class are
                // never prefixed twice.
                Log.println(priority, if (tag.startsWith("FacebookSDK.")) tag else "FacebookSDK." + tag, modifiedString)

                if (behavior == LoggingBehavior.DEVELOPER_ERRORS) {
                    // Also prints the stack trace of this call to stderr, to show where the
                    // developer error was logged.
                    Exception().printStackTrace()
                }
            }
        }

        fun logDebug(behavior: LoggingBehavior, tag: String, string: String) {
            printLog(behavior, Log.DEBUG, tag, string)
        }

        /*** Logs a formatted message at Debug level.* @param behavior the LoggingBehavior that is checked for enablement* @param tag the tag to include in the logging statement* @param format string to log* @param args optional arguments referenced by the format specifiers in the format string*/
        fun logFormatted(
            behavior: LoggingBehavior,
            tag: String,
            format: String,
            vararg args: Any
        ) {
            // Checked before formatting, so no string is built while disabled. printLog checks
            // again.
            if (Settings.isLoggable(behavior)) {
                printLog(behavior, Log.DEBUG, tag, String.format(format, *args))
            }
        }

        /*** Registers a token to not be logged, if INCLUDE_ACCESS_TOKENS is not specified* @param accessToken the access token to remove from logging*/
        @Synchronized fun removeAccessToken(accessToken: String) {
            // The choice is made at registration time. A token registered while
            // INCLUDE_ACCESS_TOKENS is on stays unmasked later.
            if (!Settings.isLoggable(LoggingBehavior.INCLUDE_ACCESS_TOKENS)) {
                addReplacement(accessToken, "ACCESS_TOKEN_REMOVED")
            }
        }

        /*** Registers a replacement for a string that should not be logged.* @param original the string to replace* @param replacement the value logged instead*/
        @Synchronized fun addReplacement(original: String, replacement: String) {
            replacements[original] = replacement
        }

        /*** Replaces all registered strings with their replacement values.* @return the modified string value*/
        @Synchronized
        fun String.replaceSecrets(): String {
            var original = this

            for ((key, value) in replacements) {
                original = original.replace(key, value)
            }

            return original
        }
    }
}
