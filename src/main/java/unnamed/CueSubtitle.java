/*
 * Holds a fixed set of timed cues and answers time queries over them. The constructor copies the
 * cues, lays out their start and end times pairwise in eventTimesUs and keeps a sorted copy. The
 * event-time methods index into the sorted copy, while getCues walks the unsorted pairs, which
 * stay aligned with cues, to pick the cues active at a time.
 */
package unnamed;

import com.google.android.exoplayer2.text.Cue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CueSubtitle implements SubtitleSource {

    public final List<CueHolder> cues;
    public final long sortedEventTimesUs[];
    public final long[] eventTimesUs;

    public CueSubtitle(List<CueHolder> list) {
        cues = Collections.unmodifiableList(new ArrayList(list));
        // Slot 2i holds cue i's start and slot 2i+1 its end, so cues (0–5, 3–8) give [0, 5, 3, 8],
        // sorted to [0, 3, 5, 8].
        eventTimesUs = new long[2 * list.size()];

        for (int i = 0; i < list.size(); i++) {
            CueHolder cueHolder = (CueHolder) list.get(i);
            eventTimesUs[i * 2] = cueHolder.startTimeUs;
            eventTimesUs[i * 2 + 1] = cueHolder.endTimeUs;
        }

        sortedEventTimesUs = Arrays.copyOf(eventTimesUs, eventTimesUs.length);
        Arrays.sort(sortedEventTimesUs);
    }

    @Override
    public int getNextEventTimeIndex(long x1) {
        int i = ByteUtils.binarySearch(sortedEventTimesUs, x1, false, false);
        // Any index at or past the end of the sorted array is returned as -1.
        if (i >= sortedEventTimesUs.length) {
            i = -1;
        }

        return i;
    }

    @Override
    public List<com.google.android.exoplayer2.text.Cue> getCues(long x1) {
        final ArrayList<CueHolder> cueHolders = new ArrayList<>();
        final ArrayList<Cue> list = new ArrayList<>();
        final int i2 = 0;
        for (int i3 = 0; i3 < cues.size(); i3++) {
            // Start is inclusive and end exclusive: at time 5, a cue 0–5 is left out and a cue 3–8
            // is kept.
            if (eventTimesUs[i3 * 2] <= x1 && x1 < eventTimesUs[i3 * 2 + 1]) {
                CueHolder cueHolder = cues.get(i3);
                final Cue cue = cueHolder.cue;
                // Cues whose e is exactly -3.4028235E38f are held back, sorted by start time and
                // appended after all the others.
                if (cue.e == -3.4028235E38f) {
                    cueHolders.add(cueHolder);
                } else {
                    list.add(cue);
                }
            }
        }

        Collections.sort(cueHolders, (first, second) -> compareByStartTime(first, second));
        for (int i4 = i2; i4 < cueHolders.size(); i4++) {
            // Each held-back cue is rebuilt through a(), h() and a(), with -1 - i4 as h's first
            // argument: -1 for the earliest start, -2 for the next.
            list.add(((CueHolder) cueHolders.get(i4)).cue.a().h((-1) - i4, 1).a());
        }

        return list;
    }

    public static int compareByStartTime(CueHolder first, CueHolder second) {
        return Long.compare(first.startTimeUs, second.startTimeUs);
    }

    @Override
    public long getEventTime(int index) {
        // index must lie between 0 and length - 1; both conditions go to wm.a before the array is
        // read.
        wm.a(index >= 0);
        wm.a(index < sortedEventTimesUs.length);
        return sortedEventTimesUs[index];
    }

    @Override
    public int getEventTimeCount() {
        return sortedEventTimesUs.length;
    }
}
