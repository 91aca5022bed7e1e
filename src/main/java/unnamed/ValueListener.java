/*
 * A Job that also receives ValueEvent callbacks through onEvent.
 */
package unnamed;

public interface ValueListener extends Job {
    void onEvent(ValueEvent valueEvent);
}
