/*
 * Single-method callback that receives one untyped value.
 */
package unnamed;

public interface ResultListener {
  void accept(Object t);
}
