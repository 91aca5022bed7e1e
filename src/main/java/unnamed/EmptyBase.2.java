package unnamed;

/**
 * Abstract base with no members. Subclasses inherit only Object behaviour from it.
 */
public abstract class EmptyBase {
}
