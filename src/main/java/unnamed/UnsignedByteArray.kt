/*
 * Presents a ByteArray as a read-only Collection of UnsignedByte. Each element is converted on the
 * way in and out, while only the raw bytes are stored.
 */
package unnamed

import java.util.Arrays
import java.util.NoSuchElementException

public inline class UnsignedByteArray(public val storage: ByteArray) : Collection<UnsignedByte> {

    /**
     * Creates a zero-filled array of the given size.
     */
    public constructor(size: Int) : this(ByteArray(size))

    public operator fun get(index: Int): UnsignedByte = UnsignedByte(storage[index])

    public operator fun set(index: Int, value: UnsignedByte) {
        storage[index] = value.unbox()
    }

    override val size: Int
        get() = storage.size

    override fun contains(element: UnsignedByte): Boolean {
        return storage.contains(element.unbox())
    }

    /**
     * Any element that is not an UnsignedByte makes the result false; an empty collection yields
     * true.
     */
    override fun containsAll(elements: Collection<UnsignedByte>): Boolean {
        @Suppress("USELESS_CAST")
        return (elements as Collection<*>).all { it is UnsignedByte && storage.contains(it.unbox()) }
    }

    override fun isEmpty(): Boolean = storage.isEmpty()

    override fun iterator(): Iterator<UnsignedByte> {
        return UnsignedByteIterator(storage)
    }

    override fun toString(): String = "UByteArray(storage=" + Arrays.toString(storage) + ")"

    // Walks the stored bytes, handing each one out as an unsigned value
    public class UnsignedByteIterator(private val array: ByteArray) : Iterator<UnsignedByte> {
        private var index = 0

        override fun hasNext(): Boolean = index < array.size

        override fun next(): UnsignedByte {
            // Throws, with the current index, once every byte has been returned.
            if (index >= array.size) throw NoSuchElementException(index.toString())
            return UnsignedByte(array[index++])
        }
    }

}
