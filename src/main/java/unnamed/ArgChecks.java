/*
 * Static argument helpers: three-way comparisons of ints and longs that return -1, 0 or 1, and
 * checks that throw on null or non-positive input and otherwise return the argument so it can be
 * used inline.
 */
package unnamed;

public abstract class ArgChecks {
    /**
     * A single shared instance of an anonymous Base subclass that overrides nothing.
     */
    public static final Base EMPTY = new Base() {
    };

    public static int compareInts(int value, int other) {
        return value < other ? -1 : (value == other ? 0 : 1);
    }

    public static int compareLongs(long value, long other) {
        return value < other ? -1 : (value == other ? 0 : 1);
    }

    public static Object requireNonNull(Object arg, String name) {
        if (arg == null) {
            throw new NullPointerException(name);
        } else {
            return arg;
        }
    }

    public static int requirePositive(int value, String name) {
        if (value <= 0) {
            throw new IllegalArgumentException(name + " > 0 required but it was " + value);
        } else {
            return value;
        }
    }
}
