/*
 * Static helpers that size hash-table storage: capacity grow and shrink arithmetic, a mask
 * covering every bit up to the highest set bit, and two empty ObjectMap instances.
 */
package unnamed;

public abstract class CapacityUtils {
    public static final long[] bitMaskWords = new long[]{-9187201950435737345L, -1};
    public static final ObjectMap emptyBuilder = new ObjectMap(0);

    public static final int expandCapacity(int current) {
        return current == 7 ? 8 : current + ((current - 1) / 7);
    }

    /**
     * Zero becomes 6; otherwise the result is double plus one, so 6 becomes 13 and 13 becomes 27.
     */
    public static final int growCapacity(int current) {
        return current == 0 ? 6 : (current * 2) + 1;
    }

    /**
     * For x = 5 there are 29 leading zeros, so the result is -1 >>> 29 = 7; zero and negative
     * inputs give 0.
     */
    public static final int highestBitMask(int x) {
        return x > 0 ? -1 >>> Integer.numberOfLeadingZeros(x) : 0;
    }

    public static final int shrinkCapacity(int newSize) {
        return newSize == 7 ? 6 : newSize - (newSize / 8);
    }

    public static final ObjectMap createEmpty() {
        return new ObjectMap(0, 1, null);
    }
}
