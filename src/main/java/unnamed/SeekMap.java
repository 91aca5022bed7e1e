package unnamed;

/**
 * Maps seek positions (in microseconds) to corresponding positions (byte offsets) in the stream.
 */
public interface SeekMap {

    /**
     * Whether seeking is supported.
     *
     * @return Whether seeking is supported.
     */
    boolean isSeekable();

    /**
     * Returns the duration of the stream in microseconds.
     *
     * @return The duration in microseconds.
     */
    long getDurationUs();

    /**
     * Maps a position (microseconds) to a corresponding [SeekPoints] from which data should be
     * read.
     *
     * @param timeUs A seek position in microseconds.
     * @return The corresponding positions (byte offsets) to read from.
     */
    SeekPoints getSeekPoints(long timeUs);

    /**
     * A {@link SeekMap} that is not seekable and always returns the same seek points.
     */
    class ConstantSeekMap implements SeekMap {

        /**
         * Returned unchanged by getDurationUs.
         */
        public final long durationUs;
        public final SeekPoints seekPoints;

        /**
         * Construct a {@link SeekMap} of given duration in microseconds and one seek point.
         *
         * @param durationUs The duration of the stream in microseconds.
         */
        public ConstantSeekMap(long durationUs) {
            // Start position 0 selects the shared TimeOffset.START.
            this(durationUs, 0);
        }

        /**
         * Construct a {@link SeekMap} of given duration in microseconds and the seek position.
         *
         * @param durationUs     The duration of the stream in microseconds.
         * @param startPosition  The position (byte offset) of the start of data.
         */
        public ConstantSeekMap(long durationUs, long startPosition) {
            this.durationUs = durationUs;
            // Offset 0 reuses TimeOffset.START. Any other offset builds new TimeOffset(0,
            // startPosition).
            seekPoints = new SeekPoints(startPosition == 0 ? TimeOffset.START :
                    new TimeOffset(0, startPosition));
        }

        @Override
        public boolean isSeekable() {
            return false;
        }

        @Override
        public long getDurationUs() {
            return durationUs;
        }

        /**
         * timeUs is ignored, and every call returns the same points.
         */
        @Override
        public SeekPoints getSeekPoints(long timeUs) {
            return seekPoints;
        }
    }

    /**
     * Holds a pair of corresponding seek points.
     */
    final class SeekPoints {

        /**
         * A seek point.
         */
        public final TimeOffset first;

        /**
         * Another seek point associated to first. Equals to first if there's only one seek point.
         */
        public final TimeOffset second;

        /**
         * Construct an instance with both first and second being set to the same [TimeOffset].
         */
        public SeekPoints(TimeOffset first) {
            this(first, first);
        }

        /**
         * Construct an instance with the given pair of seek points.
         */
        public SeekPoints(TimeOffset first, TimeOffset second) {
            this.first = (TimeOffset) Assertions.checkNotNull(first);
            this.second = (TimeOffset) Assertions.checkNotNull(second);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Compares exact classes, so subclasses never compare equal.
            if (o == null || o.getClass() != SeekPoints.class) return false;
            SeekPoints other = (SeekPoints) o;
            return first.equals(other.first) && second.equals(other.second);
        }

        @Override
        public int hashCode() {
            // Combines both points, consistent with equals.
            return first.hashCode() * 31 + second.hashCode();
        }

        @Override
        public String toString() {
            // A single point prints as [first], and a distinct pair prints as [first, second].
            String secondString =
                    first.equals(second) ? "" : ", " + second;
            return "[" + first + secondString + "]";
        }
    }

}
