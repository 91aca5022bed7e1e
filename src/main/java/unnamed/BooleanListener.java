/*
 * Callback for a boolean change; onChanged does nothing unless overridden.
 */
package unnamed;

public interface BooleanListener {
    default void onChanged(boolean value) {}
}
