/*
 * Abstract holder for a recording's duration, byte count and audio stats; create validates the two
 * numbers and returns a RecordingStatsImpl.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.camera.video.AudioStats;

public abstract class RecordingStats {

    public static RecordingStats create(long durationNs, long numBytesRecorded,
            @NonNull AudioStats audioStats) {
        // Both checks accept zero and reject only negative values.
        Preconditions.checkArgument(durationNs >= 0, "duration must be positive value.");
        Preconditions.checkArgument(numBytesRecorded >= 0, "bytes must be positive value.");

        return new RecordingStatsImpl(durationNs, numBytesRecorded, audioStats);
    }

    /**
     * Returns the recording duration.
     */
    public abstract long getDuration();

    /**
     * Returns the number of bytes recorded.
     */
    public abstract long getBytes();

    /**
     * Returns stats of the audio.
     */
    @NonNull
    public abstract AudioStats getAudioStats();
}
