/*
 * Supplies the system wall-clock time in milliseconds as a boxed Long through Function0; Clock
 * uses the shared INSTANCE as its default time source.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SystemTimeFunction extends ReferenceAdapter implements Function0<Long> {

    public static final SystemTimeFunction INSTANCE = new SystemTimeFunction();

    public SystemTimeFunction() {
        super(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);
    }

    @Override
    public final Long invoke() {
        return Long.valueOf(System.currentTimeMillis());
    }
}
