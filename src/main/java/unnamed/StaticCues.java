/*
 * Subtitle source whose fixed cue list, wrapped read-only, applies from time 0 onward, with a
 * single event at index 0.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class StaticCues implements SubtitleSource {
   public final List cues;

   public StaticCues(List cues) {
      this.cues = Collections.unmodifiableList(cues);
   }

   // The only event is at time 0
   @Override
   public int getNextEventTimeIndex(long timeUs) {
      // Any time before 0 points to index 0; from 0 on, -1 means no later event.
      return timeUs < 0L ? 0 : -1;
   }

   @Override
   public List getCues(long timeUs) {
      return timeUs >= 0L ? this.cues : Collections.emptyList();
   }

   @Override
   public long getEventTime(int index) {
      // Only index 0 is valid, which matches the count of 1.
      Assertions.checkArgument(index == 0);
      return 0L;
   }

   @Override
   public int getEventTimeCount() {
      return 1;
   }
}
