/*
 * Collects into a FlowCollector with a Continuation2, returning an untyped result.
 */
package unnamed;

public interface ValueCollector2 {
    Object collect(FlowCollector flowCollector, Continuation2 continuation2);
}
