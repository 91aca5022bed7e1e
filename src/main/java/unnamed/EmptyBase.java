package unnamed;

/**
 * Has no state or behavior; subclasses inherit only the no-argument constructor.
 */
public abstract class EmptyBase {
    public EmptyBase() {
    }
}
