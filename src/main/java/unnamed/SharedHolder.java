/*
 * Holds one eagerly created shared instance and has no other state or behavior.
 */
package unnamed;

public final class SharedHolder {
    public static final SharedHolder instance = new SharedHolder();
}
