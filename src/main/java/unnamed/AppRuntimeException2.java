/*
 * Unchecked exception offering the four usual RuntimeException constructors, each passing its
 * message and cause unchanged to the superclass; any argument may be null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public final class AppRuntimeException2 extends RuntimeException {

    public AppRuntimeException2(@Nullable String s, @Nullable Throwable throwable) {
        super(s, throwable);
    }

    public AppRuntimeException2(@Nullable String s) {
        super(s);
    }

    public AppRuntimeException2(@Nullable Throwable throwable) {
        super(throwable);
    }

    public AppRuntimeException2() {
    }
}
