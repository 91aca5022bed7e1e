/*
 * Callback receiving a ResultSource and an untyped result value.
 */
package unnamed;

public interface ResultCallback2 {
  void onResult(ResultSource argument1, Object argument2);
}
