/*
 * Supplies a Handle through a single get method that takes no arguments.
 */
package unnamed;

public interface ValueSource {
    Handle get();
}
