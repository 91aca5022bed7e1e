/*
 * Holds one eagerly created instance of a class with no state.
 */
package unnamed;

public final class SharedInstance2 {

    public static final SharedInstance2 INSTANCE = new SharedInstance2();
}
