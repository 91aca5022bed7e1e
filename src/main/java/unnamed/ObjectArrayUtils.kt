/*
 * Range helpers over an Array<Any?> for equality, hashing and string building, plus creating,
 * copying and clearing arrays. The public wrappers delegate to the range routines, which read
 * `end` or `toIndex` as an element count starting at `start` or `fromIndex`.
 */
package unnamed

internal object ObjectArrayUtils {
    fun equalsRange(array: Array<Any?>, start: Int, end: Int, other: List<*>): Boolean {
        return equalsRangeToList(array, start, end, other)
    }

    fun hashCodeRange(array: Array<Any?>, fromIndex: Int, toIndex: Int): Int {
        return computeHashCodeRange(array, fromIndex, toIndex)
    }

    fun toStringRange(
        array: Array<Any?>,
        start: Int,
        end: Int,
        list: Collection<*>
    ): String {
        return buildRangeString(array, start, end, list)
    }
    /**
     * 创建指定容量的对象数组，所有元素初始为null。
     *
     * @param size 数组大小，必须为非负整数
     * @return 新创建的数组实例
     */
    fun createArray(size: Int): Array<Any?> {
        // Throws for a negative size; zero gives an empty array.
        if (size < 0) throw IllegalArgumentException("capacity must be non-negative.")
        return arrayOfNulls(size)
    }

    fun copyOfArray(source: Array<Any?>, newSize: Int): Array<Any?> {
        // Truncates, or pads with nulls when newSize is larger than the source.
        return source.copyOf(newSize)
    }

    fun clearElement(array: Array<Any?>, index: Int) {
        array[index] = null
    }

    /**
     * toIndex is exclusive; an empty or reversed range clears nothing.
     */
    fun clearRange(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
        for (i in fromIndex until toIndex) clearElement(array, i)
    }

    /**
     * Compares `end` elements starting at `start`. For example, start 2 and end 3 compares indices
     * 2, 3 and 4 with other[0..2], and a size mismatch returns false at once.
     */
    fun equalsRangeToList(array: Array<Any?>, start: Int, end: Int, other: List<*>): Boolean {
        val count = end
        if (count != other.size) return false
        for (i in 0 until count) {
            if (array[start + i] != other[i]) return false
        }
        return true
    }

    /**
     * Uses the List.hashCode scheme over toIndex elements starting at fromIndex, counting null as
     * 0; zero elements give 1.
     */
    fun computeHashCodeRange(init: Array<Any?>, fromIndex: Int, toIndex: Int): Int {
        var result = 1
        for (i in 0 until toIndex) {
            val value = init[fromIndex + i]
            val hash = value?.hashCode() ?: 0
            result = 31 * result + hash
        }
        return result
    }

    fun buildRangeString(
        array: Array<Any?>,
        start: Int,
        end: Int,
        list: Collection<*>
    ): String {
        // Reserves about three characters per element plus the two brackets.
        val capacity = 2 + end * 3
        val sb = StringBuilder(capacity).apply { append('[') }
        val count = end
        for (i in 0 until count) {
            if (i > 0) sb.append(", ")
            val elem = array[start + i]
            // An element that is the list itself prints as a marker rather than being rendered
            // recursively.
            sb.append(if (elem === list) "(this Collection)" else elem)
        }
        return sb.append(']').toString()
    }
}
