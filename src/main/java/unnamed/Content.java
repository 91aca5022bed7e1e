package unnamed;

/**
 * Supertype of Transformer; it declares no members of its own.
 */
public interface Content {
}
