/*
 * Holds one content value and up to three optional slots, and returns each one unchanged from its
 * SlotProvider method; secondSlot defaults to null.
 */
package unnamed

class IconSlotHolder(
    private val data: Any?,
    private val firstSlot: SlotFc?,
    private val iconSlot: SlotFc?,
    private val secondSlot: SlotFc? = null,
) : SlotProvider {
    override fun content(): Any? {
        return data
    }

    override fun firstSlot(): SlotFc? {
        return firstSlot
    }

    override fun iconSlot(): SlotFc? {
        return iconSlot
    }

    override fun secondSlot(): SlotFc? {
        return secondSlot
    }
}
