/*
 * Set of longs kept in a slots array with one control byte per slot. The byte is 0x80 for empty,
 * 0xFE for deleted and 0xFF for the end marker; a value below 0x80 marks a live slot and holds the
 * element's low seven hash bits (h2). findSlot, remove and findEmptySlot all probe from h1 in
 * groups of eight bytes. findSlot both finds and claims slots, and insert only writes the element
 * into the slot it returns. Growth is tracked in growthLeft, and running out of it triggers
 * maybeRehash, which either grows the table via resize or turns tombstones back into empty slots.
 */
package unnamed;

// Open-addressing hash set of longs. Control bytes are packed eight per long,
// and the first group is cloned past the end so that a group read never wraps.
public final class LongHashSet extends AbstractLongSet {
   /**
    * Counts the empty slots that may still be claimed before a rehash; claiming a tombstone does
    * not lower it.
    */
   public int growthLeft;

   public LongHashSet(int initialCapacity) {
      super(null);
      if(initialCapacity < 0) {
         throw new IllegalArgumentException("Capacity must be a positive value.");
      }
      this.initCapacity(CapacityUtils.capacityForSize(initialCapacity));
   }

   /**
    * Grows when the table is tiny or more than 25/32 full. For example, capacity 127 grows from
    * size 100, since 3200 > 3175. Otherwise deleted slots are turned back into empty ones at the
    * same capacity.
    */
   public final void maybeRehash() {
      if(this.capacity <= 8 || Long.compareUnsigned(LongMath.unsigned(LongMath.unsigned(this.size) * 32L), LongMath.unsigned(LongMath.unsigned(this.capacity) * 25L)) > 0) {
         this.resize(CapacityUtils.growCapacity(this.capacity));
      } else {
         this.convertDeletedToEmpty();
      }

   }

   public final int findSlot(long element) {
      // h1, the hash above bit 7, picks the starting slot, and h2, the low 7 bits, goes into the
      // control byte. Because h2 is below 0x80, it never reads as empty or deleted.
      int hash = Long.hashCode(element) * -862048943;
      int spread = hash ^ hash << 16;
      int h1 = spread >>> 7;
      int h2 = spread & 0x7f;
      int capacity = this.capacity;
      int index = h1 & capacity;
      int step = 0;

      while(true) {
         // Read the 8 control bytes starting at index.
         long[] control = this.control;
         int word = index >> 3;
         int shift = (index & 7) << 3;
         long low = control[word] >>> shift;
         // Joins the low bytes of the next word above this one. At shift 0, Java treats a shift by
         // 64 as a shift by 0, so the mask from -shift >> 63 (all ones only when shift > 0) keeps
         // the next word out.
         long group = control[word + 1] << 64 - shift & -(long)shift >> 63 | low;
         long h2Long = h2;
         // XOR with h2 copied into every byte (h2 times 0x0101010101010101) turns matching bytes
         // into zero. The zero-byte test below can flag extra bytes, so each candidate is checked
         // against slots.
         long matches = group ^ h2Long * 72340172838076673L;

         for(long bits = ~matches & matches - 72340172838076673L & 0x8080808080808080L; bits != 0L; bits &= bits - 1L) {
            // Trailing zeros divided by 8 give the byte offset. For example, bit 23 means offset
            // 2, so the slot is index + 2, wrapped by capacity.
            int slot = (Long.numberOfTrailingZeros(bits) >> 3) + index & capacity;
            if(this.slots[slot] == element) {
               return slot;
            }
         }

         // An empty byte in the group means the element is absent: claim a slot.
         if((~group << 6 & group & 0x8080808080808080L) != 0L) {
            int target = this.findEmptySlot(h1);
            // With no growth left, only a tombstone (0xFE) can be reused. Otherwise the table is
            // rehashed and the slot is searched for again, because the rehash replaces both
            // arrays.
            if(this.growthLeft == 0 && (this.control[target >> 3] >> ((target & 7) << 3) & 0xffL) != 254L) {
               this.maybeRehash();
               target = this.findEmptySlot(h1);
            }

            ++this.size;
            int growthLeft = this.growthLeft;
            long[] targetControl = this.control;
            int targetWord = target >> 3;
            long targetBits = targetControl[targetWord];
            int targetShift = (target & 7) << 3;
            // Only an empty byte (0x80) spends growth.
            this.growthLeft = growthLeft - ((targetBits >> targetShift & 0xffL) == 128L ? 1 : 0);
            targetControl[targetWord] = targetBits & ~(255L << targetShift) | h2Long << targetShift;
            int currentCapacity = this.capacity;
            // Bytes 0 to 6 are mirrored past the end marker. For capacity 15 and target 3, (3-7 &
            // 15) + 7 = 19 = 15 + 1 + 3. For a target of 7 or more, the mirror is the target
            // itself.
            int cloned = (target - 7 & currentCapacity) + (currentCapacity & 7);
            int clonedWord = cloned >> 3;
            int clonedShift = (cloned & 7) << 3;
            targetControl[clonedWord] = ~(255L << clonedShift) & targetControl[clonedWord] | h2Long << clonedShift;
            return target;
         }

         // Steps of 8, 16 and 24 put the probes at offsets 8, 24 and 48 from the start, wrapped by
         // capacity.
         step += 8;
         index = index + step & capacity;
      }
   }

   /**
    * Returns the first byte on the probe path that is empty or deleted (high bit set, low bit
    * clear); the 0xFF marker fails that test. It never reads slots, so callers must already know
    * the element is absent.
    */
   public final int findEmptySlot(int hash1) {
      int capacity = this.capacity;
      int index = hash1 & capacity;
      int step = 0;

      while(true) {
         long[] control = this.control;
         int word = index >> 3;
         int shift = (index & 7) << 3;
         long low = control[word] >>> shift;
         long group = control[word + 1] << 64 - shift & -(long)shift >> 63 | low;
         long empties = group & ~group << 7 & 0x8080808080808080L;
         if(empties != 0L) {
            return index + (Long.numberOfTrailingZeros(empties) >> 3) & capacity;
         }

         step += 8;
         index = index + step & capacity;
      }
   }

   public final void updateGrowthLeft() {
      this.growthLeft = CapacityUtils.shrinkCapacity(this.getCapacity()) - this.size;
   }

   public final void initControl(int capacity) {
      long[] control;
      if(capacity == 0) {
         control = CapacityUtils.EMPTY_GROUP;
      } else {
         // Capacity 15 gives (30 & ~7) / 8 = 3 words, enough for 15 slots, the marker at index 15
         // and the mirrored group. Every byte starts at 0x80, and then the byte at capacity
         // becomes 0xFF.
         control = new long[(capacity + 15 & ~7) >> 3];
         ArrayCopies.fillDefault(control, -9187201950435737472L, 0, 0, 6, null);
      }
      this.control = control;
      int word = capacity >> 3;
      long bits = control[word];
      long mask = 255L << ((capacity & 7) << 3);
      control[word] = bits & ~mask | mask;
      this.updateGrowthLeft();
   }

   public final void initCapacity(int capacity) {
      // Indices wrap with & capacity, which reaches every slot only when capacity is all low one
      // bits, as 7 and 15 are.
      capacity = capacity > 0?Math.max(7, CapacityUtils.highestBitMask(capacity)):0;
      this.capacity = capacity;
      this.initControl(capacity);
      this.slots = new long[capacity];
   }

   public final void insert(long element) {
      // findSlot returns either the slot already holding the element or a freshly claimed one, so
      // writing here never creates a duplicate.
      int slot = this.findSlot(element);
      this.slots[slot] = element;
   }

   public final boolean remove(long element) {
      int hash = Long.hashCode(element) * -862048943;
      int spread = hash ^ hash << 16;
      int h2 = spread & 0x7f;
      int capacity = this.capacity;
      int index = spread >>> 7 & capacity;
      boolean removed = false;
      int step = 0;

      while(true) {
         long[] control = this.control;
         int word = index >> 3;
         int shift = (index & 7) << 3;
         long low = control[word] >>> shift;
         long group = control[word + 1] << 64 - shift & -(long)shift >> 63 | low;
         long matches = h2 * 72340172838076673L ^ group;
         long bits = ~matches & matches - 72340172838076673L & 0x8080808080808080L;

         while(true) {
            int found;
            if(bits != 0L) {
               found = (Long.numberOfTrailingZeros(bits) >> 3) + index & capacity;
               if(this.slots[found] != element) {
                  bits &= bits - 1L;
                  continue;
               }
            } else {
               // No candidate matched. An empty byte (high bit set, bit 1 clear) ends the search
               // with false; otherwise the probe moves on to the next group.
               if((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                  step += 8;
                  index = index + step & capacity;
                  break;
               }
               found = -1;
            }

            if(found >= 0) {
               removed = true;
            }
            if(removed) {
               // The slot becomes a tombstone rather than an empty byte, so probes for other
               // elements still pass over it.
               this.markDeleted(found);
            }
            return removed;
         }
      }
   }

   /**
    * Every deleted byte below capacity, and its mirror, becomes empty, and the table is then
    * rebuilt at the same capacity, which recomputes growth.
    */
   public final void convertDeletedToEmpty() {
      long[] control = this.control;
      int capacity = this.capacity;
      int converted = 0;

      for(int i = 0; i < capacity; ++i) {
         int word = i >> 3;
         long bits = control[word];
         int shift = (i & 7) << 3;
         if((bits >> shift & 0xffL) == 254L) {
            long[] currentControl = this.control;
            currentControl[word] = 128L << shift | currentControl[word] & ~(255L << shift);
            int currentCapacity = this.capacity;
            int cloned = (i - 7 & currentCapacity) + (currentCapacity & 7);
            int clonedWord = cloned >> 3;
            int clonedShift = (cloned & 7) << 3;
            currentControl[clonedWord] = ~(255L << clonedShift) & currentControl[clonedWord] | 128L << clonedShift;
            ++converted;
         }
      }

      this.growthLeft += converted;
      // Re-place live elements at the same capacity so that no probe chain stops at a former
      // tombstone.
      this.resize(this.capacity);
   }

   /**
    * Lowers size but leaves growthLeft alone, so the slot is not counted as free again until
    * convertDeletedToEmpty runs.
    */
   public final void markDeleted(int index) {
      --this.size;
      long[] control = this.control;
      int word = index >> 3;
      int shift = (index & 7) << 3;
      control[word] = control[word] & ~(255L << shift) | 254L << shift;
      int capacity = this.capacity;
      int cloned = (index - 7 & capacity) + (capacity & 7);
      int clonedWord = cloned >> 3;
      int clonedShift = (cloned & 7) << 3;
      control[clonedWord] = control[clonedWord] & ~(255L << clonedShift) | 254L << clonedShift;
   }

   public final void resize(int newCapacity) {
      long[] oldControl = this.control;
      long[] oldSlots = this.slots;
      int oldCapacity = this.capacity;
      this.initCapacity(newCapacity);
      long[] newSlots = this.slots;

      for(int i = 0; i < oldCapacity; ++i) {
         // Only live bytes (below 0x80) are copied, so tombstones disappear. Each element goes to
         // the first free slot with no equality check, since the old table held no duplicates.
         if((oldControl[i >> 3] >> ((i & 7) << 3) & 0xffL) < 128L) {
            long element = oldSlots[i];
            int hash = Long.hashCode(element) * -862048943;
            int spread = hash ^ hash << 16;
            int target = this.findEmptySlot(spread >>> 7);
            long h2 = spread & 0x7f;
            long[] control = this.control;
            int word = target >> 3;
            int shift = (target & 7) << 3;
            control[word] = control[word] & ~(255L << shift) | h2 << shift;
            int capacity = this.capacity;
            int cloned = (target - 7 & capacity) + (capacity & 7);
            int clonedWord = cloned >> 3;
            int clonedShift = (cloned & 7) << 3;
            control[clonedWord] = ~(255L << clonedShift) & control[clonedWord] | h2 << clonedShift;
            newSlots[target] = element;
         }
      }

   }
}
