package unnamed;

/**
 * Transforms one object into another.
 */
public interface Transformer {
    /**
     * Untyped: the caller casts the result itself.
     */
    Object apply(Object obj);
}
