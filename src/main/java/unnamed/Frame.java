package unnamed;

/**
 * A state that Transformer.apply(Frame) turns into the next one.
 */
public interface Frame {
}
