/*
 * Returns the current time from the swappable static timeSource, which defaults to
 * SystemTimeFunction's system milliseconds.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class Clock {

    public static final Clock INSTANCE = new Clock();

    public static Function0<Long> timeSource;

    static {
        timeSource = SystemTimeFunction.INSTANCE;
    }

    public final long now() {
        return ((Number) timeSource.invoke()).longValue();
    }
}
