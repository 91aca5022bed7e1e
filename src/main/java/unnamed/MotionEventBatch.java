/*
 * Holder with final fields for one batch of motion input: its timestamp, the pointer list stored
 * as passed in, and the source MotionEvent.
 */
package unnamed;

import android.view.MotionEvent;

import java.util.List;

public final class MotionEventBatch {
   public final long timestamp;
   public final List pointers;
   public final MotionEvent event;

   public final List getPointers() {
      return this.pointers;
   }

   public MotionEventBatch(long timestamp, List pointers, MotionEvent event) {
      super();
      this.timestamp = timestamp;
      this.pointers = pointers;
      this.event = event;
   }

   public final MotionEvent getEvent() {
      return this.event;
   }
}
