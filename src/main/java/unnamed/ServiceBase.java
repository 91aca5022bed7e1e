package unnamed;

/**
 * Empty abstract base with no state; subclasses supply all behavior.
 */
public abstract class ServiceBase {
    public ServiceBase() {
    }
}
