/*
 * Holds a static table of ten int codes in a fixed order.
 */
package unnamed;

public abstract class SupportedTypes extends TypeTable {
    public static final int[] CODES = {0, 11, 13, 14, 19, 25, 28, 21, 22, 26};
}
