/*
 * Turns a throwable and its cause chain into a matching chain of records, each holding the
 * message, the class name and a stack trace passed through the trimmer.
 */
package unnamed;

import java.util.Stack;

public class ThrowableInfo {
    public final String className;
    public final StackTraceElement[] stackTrace;

    public final ThrowableInfo cause;
    public final String message;

    public ThrowableInfo(String message, String className, StackTraceElement[] stackTrace, ThrowableInfo cause) {
        this.message = message;
        this.className = className;
        this.stackTrace = stackTrace;
        this.cause = cause;
    }

    public static ThrowableInfo fromThrowable(Throwable throwable, StackTraceTrimmer trimmer) {
        // The stack is filled outermost first, so popping starts at the root cause and each new
        // record wraps the previous one. The last record built mirrors the outermost throwable,
        // and a null input returns null.
        Stack stack = new Stack();
        while (throwable != null) {
            stack.push(throwable);
            throwable = throwable.getCause();
        }
        // Build the chain from the root cause outwards
        ThrowableInfo throwableInfo = null;
        while (!stack.isEmpty()) {
            Throwable current = (Throwable) stack.pop();
            throwableInfo = new ThrowableInfo(current.getLocalizedMessage(), current.getClass().getName(), trimmer.trim(current.getStackTrace()), throwableInfo);
        }
        return throwableInfo;
    }
}
