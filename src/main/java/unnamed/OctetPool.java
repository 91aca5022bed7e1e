/*
 * Slot pool built with exactly eight new SimpleSlot instances, which are handed to SlotPool
 * together with the owner.
 */
package unnamed;

public final class OctetPool extends SlotPool {

    public OctetPool(PoolOwner owner) {
        super(owner, createSlots());
    }

    private static Slot[] createSlots() {
        Slot[] slots = new Slot[8];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new SimpleSlot();
        }
        return slots;
    }
}
