/*
 * Converts one untyped value into another through a single map method.
 */
package unnamed;

public interface ValueMapper2 {
    Object map(Object business);
}
