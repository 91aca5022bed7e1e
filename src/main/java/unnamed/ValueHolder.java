/*
 * Single-getter contract that exposes one untyped value.
 */
package unnamed;

public interface ValueHolder {
    Object getValue();
}
