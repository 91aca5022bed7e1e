/*
 * Estimates a steady frame interval from a stream of nanosecond timestamps. Each timestamp goes
 * into the current window; while that window is not reliable, a candidate window is filled in
 * parallel, seeded with the previous timestamp, and once the candidate is reliable the two swap.
 * The getters report values only while current is reliable and return a sentinel otherwise, and
 * droppedCount counts consecutive updates without a reliable window.
 */
package unnamed;

import java.util.Arrays;

public final class FrameRateEstimator {
    public IntervalWindow current;
    public int droppedCount;
    public boolean hasPending;
    public boolean hasStarted;
    public long lastTimestamp;
    public IntervalWindow pending;

    /**
     * Tracks one run of timestamps: the first interval is the reference, later intervals within
     * tolerance are summed, and a 15-slot ring flags recent outlier intervals.
     */
    public static final class IntervalWindow {
        public long count;
        public long firstDelta;
        public long firstTimestamp;
        public long intervalCount;
        public long lastTimestamp;
        public final boolean[] outlierFlags;
        public int outlierCount;
        public long sum;

        /**
         * Maps a timestamp count onto the ring, e.g. 17 goes to slot 2, so a slot is reused every
         * 15 intervals and a later matching interval clears its old flag.
         */
        public static int indexOf(long position) {
            return (int) (position % 15);
        }

        public long getAverage() {
            long intervals = this.intervalCount;
            return intervals == 0 ? 0 : this.sum / intervals;
        }

        public long getSum() {
            return this.sum;
        }

        public boolean isLatestOutlier() {
            long total = this.count;
            if (total == 0) {
                return false;
            }
            return this.outlierFlags[indexOf(total - 1)];
        }

        /**
         * Needs more than 15 timestamps and no flagged slot; at 60 fps, 16 evenly spaced frames
         * about 16,666,667 ns apart pass.
         */
        public boolean isReliable() {
            return this.count > 15 && this.outlierCount == 0;
        }

        /**
         * The first call only records the start and the second fixes firstDelta and seeds sum, so
         * getAverage covers matching intervals only.
         */
        public void add(long timestamp) {
            if (this.count == 0) {
                this.firstTimestamp = timestamp;
            } else if (this.count == 1) {
                this.firstDelta = timestamp - this.firstTimestamp;
                this.sum = this.firstDelta;
                this.intervalCount = 1;
            } else {
                long delta = timestamp - this.lastTimestamp;
                int indexOf = indexOf(this.count);
                // Intervals within 1 ms of the first one count as matching
                if (Math.abs(delta - this.firstDelta) <= 1000000) {
                    this.intervalCount++;
                    this.sum += delta;
                    boolean[] flags = this.outlierFlags;
                    if (flags[indexOf]) {
                        flags[indexOf] = false;
                        this.outlierCount--;
                    }
                } else {
                    boolean[] flags = this.outlierFlags;
                    if (!flags[indexOf]) {
                        flags[indexOf] = true;
                        this.outlierCount++;
                    }
                }
            }
            this.count++;
            this.lastTimestamp = timestamp;
        }

        public void clear() {
            this.count = 0;
            this.intervalCount = 0;
            this.sum = 0;
            this.outlierCount = 0;
            Arrays.fill(this.outlierFlags, false);
        }

        public IntervalWindow() {
            this.outlierFlags = new boolean[15];
        }
    }

    public FrameRateEstimator() {
        this.current = new IntervalWindow();
        this.pending = new IntervalWindow();
        // Marks that no timestamp has been seen yet; update compares against it and reset restores
        // it.
        this.lastTimestamp = -9223372036854775807L;
    }

    public long getMeanIntervalNs() {
        if (isStable()) {
            return this.current.getAverage();
        }
        return -9223372036854775807L;
    }

    public float getFrameRate() {
        if (isStable()) {
            // Example: an average of 16,666,666 ns gives about 60.0.
            return (float) (1000000000.0d / ((double) this.current.getAverage()));
        }
        return -1.0f;
    }

    public int getDroppedCount() {
        return this.droppedCount;
    }

    public long getTotalIntervalNs() {
        if (isStable()) {
            return this.current.getSum();
        }
        return -9223372036854775807L;
    }

    public boolean isStable() {
        return this.current.isReliable();
    }

    public void update(long timestamp) {
        this.current.add(timestamp);
        // The candidate is fed only while current is unreliable or hasStarted is set; otherwise
        // any candidate is abandoned.
        if (!this.current.isReliable() || this.hasStarted) {
            long previous = this.lastTimestamp;
            if (previous != -9223372036854775807L) {
                // Restart the candidate window when it is not yet started or its last interval was an outlier
                if (!this.hasPending || this.pending.isLatestOutlier()) {
                    this.pending.clear();
                    this.pending.add(previous);
                }
                this.hasPending = true;
                this.pending.add(timestamp);
            }
        } else {
            this.hasPending = false;
        }
        // Swapping reuses both windows; the old current becomes the next candidate and is cleared
        // when a restart seeds it.
        if (this.hasPending && this.pending.isReliable()) {
            IntervalWindow intervalWindow = this.current;
            this.current = this.pending;
            this.pending = intervalWindow;
            this.hasPending = false;
            this.hasStarted = false;
        }
        this.lastTimestamp = timestamp;
        // Zero whenever current is reliable, otherwise grows by one per update.
        this.droppedCount = this.current.isReliable() ? 0 : this.droppedCount + 1;
    }

    public void reset() {
        this.current.clear();
        this.pending.clear();
        this.hasPending = false;
        this.lastTimestamp = -9223372036854775807L;
        this.droppedCount = 0;
    }
}
