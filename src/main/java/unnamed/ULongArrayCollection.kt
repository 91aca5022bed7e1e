/*
 * Exposes a LongArray as a fixed-size Collection of ULong without boxing the storage,
 * reinterpreting each element's bits on read and write.
 */
package unnamed

@JvmInline
value class ULongArrayCollection(private val storage: LongArray) : Collection<ULong> {
    constructor(size: Int) : this(LongArray(size))

    /**
     * toULong keeps the bits, so a stored -1L reads as 18446744073709551615, and set(0,
     * ULong.MAX_VALUE) stores -1L.
     */
    operator fun get(index: Int): ULong = storage[index].toULong()

    operator fun set(index: Int, value: ULong) {
        storage[index] = value.toLong()
    }

    override val size: Int
        get() = storage.size

    override fun contains(element: ULong): Boolean = storage.contains(element.toLong())

    override fun containsAll(elements: Collection<ULong>): Boolean {
        // Casting to Collection<*> lets the is-check reject non-ULong elements that unchecked
        // casts may have slipped in.
        return (elements as Collection<*>).all { it is ULong && storage.contains(it.toLong()) }
    }

    override fun isEmpty(): Boolean = storage.isEmpty()

    override fun iterator(): Iterator<ULong> = ULongArrayIterator(storage)

    override fun toString(): String = "ULongArray(storage=${storage.contentToString()})"

    class ULongArrayIterator(private val array: LongArray) : Iterator<ULong> {
        private var index = 0

        override fun hasNext(): Boolean = index < array.size
        override fun next(): ULong {
            if (index >= array.size) {
                // Past the end it throws, with the offending index as the message.
                throw NoSuchElementException(index.toString())
            }
            return array[index++].toULong()
        }
    }
}
