package unnamed;

public abstract class BitMaskUtils {

    // Shared sentinel object
    public static final Object SENTINEL = new Object();

    /**
     * For each 3-bit group keeps the low bit, sets the middle bit to (middle OR high)
     * and the high bit to (middle AND high).
     */
    public static final int mixBits(int hash) {
        // Bits 30 and 31 fall in the keep mask, so they always pass through unchanged; 4 (only a
        // high bit) becomes 2.
        int middleBits = 0x12492492 & hash;
        int highBits = 0x24924924 & hash;
        return hash & 0xc9249249 | (highBits >> 1 | middleBits) | middleBits << 1 & highBits;
    }
}
