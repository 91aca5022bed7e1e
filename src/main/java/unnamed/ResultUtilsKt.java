/*
 * Unwraps a Result2, returning a success value or rethrowing a failure's cause unchanged.
 */
package unnamed;

public abstract class ResultUtilsKt {
    public static final Object getOrThrow(Result2 result) {
        if (result instanceof Result2.Failure) {
            // sneakyThrow itself throws the cause, so the outer throw is never reached.
            throw sneakyThrow(((Result2.Failure) result).getCause());
        }
        if (result instanceof Result2.Success) {
            return ((Result2.Success) result).getValue();
        }
        throw new NoWhenBranchMatchedException();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
