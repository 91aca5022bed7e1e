/*
 * Immutable triple of standard, transfer and range codes extending VideoEncoderDataSpace. Equality
 * reads the other object through the base type's getters, so an instance matches any
 * VideoEncoderDataSpace with the same three values, and hashCode mixes the same fields.
 */
package unnamed;

public final class VideoEncoderDataSpaceAutoValue extends VideoEncoderDataSpace {
    public final int standard;
    public final int transfer;
    public final int range;

    public VideoEncoderDataSpaceAutoValue(int standard, int transfer, int range) {
        this.standard = standard;
        this.transfer = transfer;
        this.range = range;
    }

    @Override
    public int getRange() {
        return range;
    }

    @Override
    public int getStandard() {
        return standard;
    }

    @Override
    public int getTransfer() {
        return transfer;
    }

    @Override
    public String toString() {
        return "VideoEncoderDataSpace{"
                + "standard=" + standard + ", "
                + "transfer=" + transfer + ", "
                + "range=" + range
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof VideoEncoderDataSpace) {
            VideoEncoderDataSpace that = (VideoEncoderDataSpace) o;
            // All three ints must match; the other object's values come from its getters, not its
            // fields.
            return this.standard == that.getStandard()
                    && this.transfer == that.getTransfer()
                    && this.range == that.getRange();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies by 1000003 before xoring in each field, so field order matters; with standard
        // 1 the first steps give 1000003, then 1000002.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.standard;
        h$ *= 1000003;
        h$ ^= this.transfer;
        h$ *= 1000003;
        h$ ^= this.range;
        return h$;
    }
}
