/*
 * A flow collector whose every emit throws the throwable it was built with.
 */
package unnamed;

public final class ThrowingEmitter implements FlowCollector {

    public final Throwable error;

    public ThrowingEmitter(Throwable th) {
        this.error = th;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // sneakyThrow throws before returning, so this throw only lets emit end without a return
        // value; a null error surfaces as NullPointerException.
        throw sneakyThrow(this.error);
    }

    // Rethrows the stored throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
