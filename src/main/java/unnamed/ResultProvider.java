/*
 * Exposes readiness and resolves a ResultValue from an EventBus2.
 */
package unnamed;

public interface ResultProvider {
    boolean isReady();

    ResultValue resolve(EventBus2 eventBus2);
}
