package unnamed;

/**
 * Abstract base with no members. Subclasses inherit only Object behaviour from it.
 * Has no state or behavior; subclasses inherit only the no-argument constructor.
 */
public abstract class EmptyBase {
    public EmptyBase() {
    }
}
