package unnamed;

/**
 * Transforms one object into another.
 */
public interface Transformer extends Content {
    /**
     * Untyped: the caller casts the result itself.
     */
    Object apply(Object input);

    /**
     * Produces a Frame from the given state Frame.
     */
    Frame apply(Frame state);
}
