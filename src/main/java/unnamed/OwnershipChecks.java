/*
 * Rethrows the given exception unless its owner is the expected object, compared by reference.
 */
package unnamed;

public abstract class OwnershipChecks {
  public static final void checkOwner(OwnerMismatchException exception, Object expectedOwner) {
    if (exception.owner != expectedOwner) {
      throw exception;
    }
  }
}
