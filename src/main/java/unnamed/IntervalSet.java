/*
 * Keeps a growable collection of integer ranges, each checked on creation to have a non-negative
 * start and an end no smaller than the start. Ranges are added and removed as Interval objects and
 * can be queried for the smallest start and the largest end across the set. The backing list
 * starts with room for 16 entries.
 */
package unnamed;

public final class IntervalSet {
    public static final int UNSET = MutableItemList.DEFAULT_VALUE;
    public final MutableItemList intervals = new MutableItemList(new Interval[16], 0);

    public static final class Interval {
        public final int start;
        public final int end;

        /**
         * The fields are assigned before the checks, but a thrown exception means no half-built
         * Interval escapes. Interval(3, 3) is allowed, while Interval(3, 2) and Interval(-1, 4)
         * throw.
         */
        public Interval(int i, int i2) {
            this.start = i;
            this.end = i2;
            if (i < 0) {
                throw new IllegalArgumentException("negative start index");
            }
            if (i2 < i) {
                throw new IllegalArgumentException("end index greater than start");
            }
        }

        public final int getEnd() {
            return this.end;
        }

        public final int getStart() {
            return this.start;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Interval)) {
                return false;
            }
            Interval interval = (Interval) obj;
            if (this.start != interval.start) {
                return false;
            }
            return this.end == interval.end;
        }

        @Override
        public int hashCode() {
            // Combines both fields so that equal intervals hash alike; for example (1, 2) gives 1
            // * 31 + 2 = 33.
            return (Integer.hashCode(this.start) * 31) + Integer.hashCode(this.end);
        }

        @Override
        public String toString() {
            return "Interval(start=" + this.start + ", end=" + this.end + ")";
        }
    }

    /**
     * The returned Interval is the handle to pass to removeInterval later.
     */
    public final Interval addInterval(int i, int i2) {
        Interval interval = new Interval(i, i2);
        this.intervals.add(interval);
        return interval;
    }

    /**
     * Seeds the result with the first interval's end, then scans every interval, the first
     * included. For (2, 5) and (0, 3) the result is 5. At least one interval must be present,
     * since it reads first().
     */
    public final int maxEnd() {
        int result = ((Interval) this.intervals.first()).getEnd();
        int size = this.intervals.getSize();
        if (size > 0) {
            Object[] array = this.intervals.getContent();
            int i = 0;
            do {
                if (((Interval) array[i]).getEnd() > result) {
                    result = ((Interval) array[i]).getEnd();
                }
                i++;
            } while (i < size);
        }
        return result;
    }

    /**
     * Runs the same scan over starts, so (2, 5) and (0, 3) give 0.
     */
    public final int minStart() {
        int result = ((Interval) this.intervals.first()).getStart();
        int size = this.intervals.getSize();
        if (size > 0) {
            Object[] array = this.intervals.getContent();
            int i = 0;
            do {
                if (((Interval) array[i]).getStart() < result) {
                    result = ((Interval) array[i]).getStart();
                }
                i++;
            } while (i < size);
        }
        if (result >= 0) {
            return result;
        }
        throw new IllegalArgumentException("negative minIndex");
    }

    public final boolean isEmpty() {
        return this.intervals.isEmpty();
    }

    public final void removeInterval(Interval interval) {
        this.intervals.remove(interval);
    }
}
