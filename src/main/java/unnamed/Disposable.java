/*
 * Contract for releasing a resource and asking whether it was released.
 */
package unnamed;

public interface Disposable {
  void dispose();

  boolean isDisposed();
}
