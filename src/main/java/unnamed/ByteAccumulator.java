/*
 * Collects the bytes of one unit of type expectedType. begin arms it for that type, append copies
 * ranges in while it is armed, and consume closes the unit and marks it complete. Data is written
 * after three leading bytes, the third of which is set to 1.
 */
package unnamed;

import java.util.Arrays;

public final class ByteAccumulator {
   public final int expectedType;
   public byte[] buffer;
   public boolean active;
   public boolean complete;
   public int remaining;

   public ByteAccumulator(int expectedType, int initialCapacity) {
      super();
      this.expectedType = expectedType;
      this.buffer = new byte[initialCapacity + 3];
      this.buffer[2] = 1;
   }

   public void append(byte[] chunk, int offset, int end) {
      if(!this.active) {
         // do nothing
         return;
      }

      int length = end - offset;

      // Grows to twice the needed size: 10 bytes held plus 20 new ones in a 16-byte buffer give a
      // 60-byte buffer.
      if(this.buffer.length < this.remaining + length) {
         // need to grow the buffer
         this.buffer = Arrays.copyOf(this.buffer, (this.remaining + length) * 2);
      }

      System.arraycopy(chunk, offset, this.buffer, this.remaining, length);

      this.remaining += length;
   }

   public boolean consume(int value) {
      if (!this.active) {
         return false;
      }

      // remaining is the write position, so subtracting value drops that many trailing bytes from
      // the unit.
      this.remaining -= value;
      this.active = false;
      this.complete = true;
      return true;
   }

   public boolean isComplete() {
      return this.complete;
   }

   public void reset() {
      this.complete = this.active = false;
   }

   public void begin(int value) {
      // A type that does not match leaves the accumulator inactive, so later appends and consume
      // are ignored. A match restarts writing right after the three leading bytes.
      Assertions.checkState(!this.active);
      this.active = value == this.expectedType;
      if (this.active) {
         this.remaining = 3;
         this.complete = false;
      }
   }
}
