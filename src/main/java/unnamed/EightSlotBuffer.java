package unnamed;

/**
 * Always hands the base exactly eight slots, built by a static helper because nothing from the
 * instance can be used before super.
 */
public final class EightSlotBuffer extends SlotBase {
    public EightSlotBuffer(ObjectEntry entry) {
        super(entry, createSlots());
    }

    // Builds the eight slots handed to the base class, each filled with a fresh ArrayMapEntryIterator
    private static Slot[] createSlots() {
        Slot[] slots = new Slot[8];
        for (int i = 0; i < 8; i++) {
            slots[i] = new ArrayMapEntryIterator();
        }
        return slots;
    }
}
