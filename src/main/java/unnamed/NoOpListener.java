/*
 * Implements Listener with no members of its own, so any behaviour comes from the interface's
 * defaults.
 */
package unnamed;

public final class NoOpListener implements Listener {
}
