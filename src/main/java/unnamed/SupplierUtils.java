/*
 * Adapts a ValueSupplier2 into a LazySupplier that calls it on every get, after a null check.
 */
package unnamed;

public abstract class SupplierUtils {
  public static LazySupplier wrapSupplier(ValueSupplier2 supplier) {
    Preconditions3.checkNotNull(supplier);
    return new LazySupplier() {
      @Override
      public Object get() {
        return supplier.get();
      }
    };
  }
}
