/*
 * Wraps one object and returns it unchanged from both provide and getValue. of rejects null with
 * NullPointerException, while EMPTY and the public constructor both allow a null instance.
 */
package unnamed;

public final class ValueSupplier implements ValueProvider {

    public static final ValueSupplier EMPTY = new ValueSupplier(null);

    public final Object instance;

    public ValueSupplier(Object obj) {
        this.instance = obj;
    }

    public static ValueProvider of(Object obj) {
        if (obj != null) {
            return new ValueSupplier(obj);
        }
        throw new NullPointerException("instance cannot be null");
    }

    @Override
    public final Object provide() {
        return this.instance;
    }

    public final Object getValue() {
        return this.instance;
    }
}
