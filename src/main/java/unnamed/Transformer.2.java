package unnamed;

public interface Transformer extends Content {
    /**
     * Produces a Frame from the given state Frame.
     */
    Frame apply(Frame state);
}
