/*
 * Closed range of floats that compares and hashes by its bounds, while treating every empty range
 * as equal to every other empty range.
 */
package unnamed;

public final class FloatRange
    implements ClosedRange<Float> {
    public final float start;
    public final float endInclusive;

    public FloatRange(float start, float endInclusive) {
        this.start = start;
        this.endInclusive = endInclusive;
    }

    @Override
    public Float getStart() {
        return Float.valueOf(this.start);
    }

    @Override
    public Float getEndInclusive() {
        return Float.valueOf(this.endInclusive);
    }

    @Override
    public boolean isEmpty() {
        // Written as a negated <= so that a NaN bound also makes the range empty; for example,
        // 3..1 and 0..NaN are both empty.
        return !(this.start <= this.endInclusive);
    }

    @Override
    public boolean contains(Float value) {
        return this.containsFloat(value.floatValue());
    }

    public boolean containsFloat(float value) {
        // An empty range contains nothing, because no value is both >= start and <= a smaller end.
        return value >= this.start && value <= this.endInclusive;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof FloatRange) {
            // Bounds are compared only when at least one side is non-empty, so 3..1 equals 5..2.
            if (!this.isEmpty() || !((FloatRange) other).isEmpty()) {
                if (this.start != ((FloatRange) other).start
                    || this.endInclusive != ((FloatRange) other).endInclusive) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Every empty range hashes to -1, which keeps hashCode consistent with equals treating all
        // empty ranges as equal.
        return this.isEmpty() ? -1 : (Float.hashCode(start) * 31 + Float.hashCode(endInclusive));
    }

    @Override
    public String toString() {
        return start + ".." + endInclusive;
    }
}
