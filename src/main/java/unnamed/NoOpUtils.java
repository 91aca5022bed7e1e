/*
 * Holds one static method whose body does nothing at all.
 */
package unnamed;

public abstract class NoOpUtils {
    public static void noop() {
    }
}
