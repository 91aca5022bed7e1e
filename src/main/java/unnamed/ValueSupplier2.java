/*
 * Supplies a value of unspecified type on each get call.
 */
package unnamed;

public interface ValueSupplier2 {
    Object get();
}
