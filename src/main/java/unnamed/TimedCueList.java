/*
 * Subtitle source that pairs each cue with the event time at the same index; timesUs must be in
 * ascending order for the binary searches. Event indexes and times come straight from timesUs, and
 * getCues returns at most one cue.
 */
package unnamed;

import com.google.android.exoplayer2.text.Cue;

import java.util.Collections;
import java.util.List;

public final class TimedCueList implements SubtitleSource {
    public final Cue[] cues;
    public final long[] timesUs;

    public TimedCueList(Cue[] cues, long[] timesUs) {
        this.cues = cues;
        this.timesUs = timesUs;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        int index = ByteUtils.binarySearchCeil(this.timesUs, timeUs, false, false);
        // An index equal to the array length means there is no later event, which is reported as
        // -1.
        return index < this.timesUs.length ? index : -1;
    }

    @Override
    public List getCues(long timeUs) {
        int index = ByteUtils.binarySearchFloor(this.timesUs, timeUs, true, false);
        // A -1 index or a Cue.EMPTY entry both give an empty list; any other entry is returned as
        // a single-element list.
        return index != -1 && this.cues[index] != Cue.EMPTY ? Collections.singletonList(this.cues[index]) : Collections.emptyList();
    }

    @Override
    public long getEventTime(int index) {
        // For example, with 3 times, index 3 fails the second check and index -1 fails the first.
        Checks.checkArgument(index >= 0);
        Checks.checkArgument(index < this.timesUs.length);
        return this.timesUs[index];
    }

    @Override
    public int getEventTimeCount() {
        return this.timesUs.length;
    }
}
