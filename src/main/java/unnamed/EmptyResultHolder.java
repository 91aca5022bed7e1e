/*
 * Holds one shared EmptyCollection built from 0 and zero-length arrays.
 */
package unnamed;

public abstract class EmptyResultHolder {
  public static final EmptyCollection EMPTY = new EmptyCollection(0, new long[0], new Object[0]);

  public static final EmptyCollection getEMPTY() {
    return EMPTY;
  }
}
