/*
 * Mutable pair of a long timestamp and a float value, with value-based equality.
 */
package unnamed;

public final class DataPointAtTime {
    public long time;
    public float dataPoint;

    public DataPointAtTime(long time, float dataPoint) {
        this.time = time;
        this.dataPoint = dataPoint;
    }

    public final long getTime() {
        return this.time;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final float getDataPoint() {
        return this.dataPoint;
    }

    public final void setDataPoint(float dataPoint) {
        this.dataPoint = dataPoint;
    }

    @Override
    public String toString() {
        return "DataPointAtTime(time=" + this.time + ", dataPoint=" + this.dataPoint + ")";
    }

    @Override
    public int hashCode() {
        // Agrees with equals because both use the float's bits. Time 1 with value 0f hashes to 1 *
        // 31 + 0 = 31. Changing a field while the object sits in a hash set breaks lookups.
        return Long.hashCode(this.time) * 31 + Float.hashCode(this.dataPoint);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DataPointAtTime)) {
            return false;
        } else {
            DataPointAtTime that = (DataPointAtTime)other;
            if (this.time != that.time) {
                return false;
            } else {
                // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f,
                // unlike ==.
                return Float.compare(this.dataPoint, that.dataPoint) == 0;
            }
        }
    }
}
