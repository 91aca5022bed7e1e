/*
 * Wraps a long pointer id as a value object. Equality, hash and string form all come from the
 * single long through static helpers that take the raw value, so the instance methods only forward
 * to them.
 */
package unnamed;

public final class PointerId {
    public final long value;

    public PointerId(long value) {
        this.value = value;
    }

    public final long getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object other) {
        return equalsImpl(this.value, other);
    }

    @Override
    public int hashCode() {
        return hashCodeImpl(this.value);
    }

    @Override
    public String toString() {
        return toStringImpl(this.value);
    }

    public static final PointerId create(long value) {
        return new PointerId(value);
    }

    public static long constructorImpl(long value) {
        return value;
    }

    /**
     * Returns false for null or any other type. Two ids are equal exactly when their longs match,
     * so hashCodeImpl stays consistent with equality.
     */
    public static boolean equalsImpl(long value, Object other) {
        if (!(other instanceof PointerId)) {
            return false;
        } else {
            return value == ((PointerId) other).getValue();
        }
    }

    public static final boolean compareValues(long value, long other) {
        return value == other;
    }

    public static int hashCodeImpl(long value) {
        // Long.hashCode XORs the high and low 32 bits, so equal values give equal hashes.
        return Long.hashCode(value);
    }

    /**
     * For value 5 this returns PointerId(value=5).
     */
    public static String toStringImpl(long value) {
        StringBuilder builder = new StringBuilder();
        builder.append("PointerId(value=");
        builder.append(value);
        builder.append(')');
        return builder.toString();
    }
}
