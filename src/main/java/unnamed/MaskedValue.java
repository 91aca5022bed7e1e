/*
 * Exposes an integer mask and an integer value through two getters.
 */
package unnamed;

public interface MaskedValue {
    int getMask();

    int getValue();
}
