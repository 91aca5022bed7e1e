/*
 * Extends Density with one method that takes a Continuation2 and returns an Object.
 */
package unnamed;

public interface SuspendingHandler extends Density {
    Object awaitResult(Continuation2 continuation);
}
