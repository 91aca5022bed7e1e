/*
 * Holds a compact map in two parallel arrays: a stores each entry's key hash, and b stores key and
 * value pairs side by side, with the key at 2i and the value at 2i+1. c counts the entries, and
 * only the first c slots are read. A lookup gets a start index for the hash from u70.a, treats a
 * negative result as absent, and scans outward through neighbors with the same hash. This relies
 * on equal hashes sitting next to each other. Equality accepts another al3 or any Map with the
 * same entries, and hashCode follows the Map rule of summing key-hash XOR value-hash.
 */
package unnamed

class al3(capacity: Int = 0) {
    @JvmField
    var a: IntArray

    @JvmField
    var b: Array<Any?>

    @JvmField
    var c: Int

    init {
        if (capacity == 0) {
            // A zero capacity reuses the arrays held by u70 instead of allocating new ones.
            a = u70.a
            b = u70.b
        } else {
            a = IntArray(capacity)
            b = arrayOfNulls(capacity shl 1)
        }
        c = 0
    }

    fun a(key: Any?): Boolean {
        return d(key) >= 0
    }

    fun b(key: Any?): Any? {
        val index = d(key)
        // null means either the key is absent or it maps to null; a() tells these apart.
        return if (index >= 0) b[(index shl 1) + 1] else null
    }

    // Returns the index of the key, or the complement of the end of its hash run when absent
    fun c(key: Any?, hash: Int): Int {
        val size = c
        if (size == 0) {
            return -1
        }
        val index = u70.a(a, size, hash)
        if (index < 0) {
            return index
        }
        if (key == b[index shl 1]) {
            return index
        }
        // With a = [5,7,7,7,9], hash 7 and a start index of 2 that misses, the upward scan stops
        // with end at 4, the downward scan checks index 1, and the result is ~4 = -5.
        var end = index + 1
        while (end < size && a[end] == hash) {
            if (key == b[end shl 1]) {
                return end
            }
            end++
        }
        var i = index - 1
        while (i >= 0 && a[i] == hash) {
            if (key == b[i shl 1]) {
                return i
            }
            i--
        }
        return end.inv()
    }

    fun d(key: Any?): Int {
        // A null key cannot supply hashCode, so e repeats the search with hash 0 and compares keys
        // by null.
        return if (key == null) {
            e()
        } else {
            c(key, key.hashCode())
        }
    }

    fun e(): Int {
        val size = c
        if (size == 0) {
            return -1
        }
        val index = u70.a(a, size, 0)
        if (index < 0) {
            return index
        }
        if (b[index shl 1] == null) {
            return index
        }
        var end = index + 1
        while (end < size && a[end] == 0) {
            if (b[end shl 1] == null) {
                return end
            }
            end++
        }
        var i = index - 1
        while (i >= 0 && a[i] == 0) {
            if (b[i shl 1] == null) {
                return i
            }
            i--
        }
        return end.inv()
    }

    fun f(): Boolean {
        return c <= 0
    }

    fun g(index: Int): Any? {
        return b[index shl 1]
    }

    fun h(index: Int): Any? {
        return b[(index shl 1) + 1]
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        try {
            if (other is al3) {
                if (c != other.c) {
                    return false
                }
                for (i in 0 until c) {
                    val key = g(i)
                    val mine = h(i)
                    val theirs = other.b(key)
                    // A null value needs containsKey as well, because get returns null both for a
                    // missing key and for a key mapped to null.
                    if (mine == null) {
                        if (theirs != null || !other.a(key)) {
                            return false
                        }
                    } else if (mine != theirs) {
                        return false
                    }
                }
                return true
            }
            if (other is Map<*, *>) {
                if (c != other.size) {
                    return false
                }
                for (i in 0 until c) {
                    val key = g(i)
                    val mine = h(i)
                    val theirs = other[key]
                    if (mine == null) {
                        if (theirs != null || !other.containsKey(key)) {
                            return false
                        }
                    } else if (mine != theirs) {
                        return false
                    }
                }
                return true
            }
        } catch (e: NullPointerException) {
            return false
        } catch (e: ClassCastException) {
            return false
        }
        return false
    }

    override fun hashCode(): Int {
        val hashes = a
        val array = b
        var result = 0
        var valueIndex = 1
        var i = 0
        val size = c
        while (i < size) {
            // Here a[i] holds the key hash, so one entry with key hash 3 and value hash 5 adds 3
            // xor 5 = 6, as Map.hashCode requires.
            result += (array[valueIndex]?.hashCode() ?: 0) xor hashes[i]
            i++
            valueIndex += 2
        }
        return result
    }

    override fun toString(): String {
        if (f()) {
            return "{}"
        }
        // The capacity of 28 characters per entry is only a starting size; StringBuilder grows
        // past it.
        val buffer = StringBuilder(c * 28)
        buffer.append('{')
        for (i in 0 until c) {
            if (i > 0) {
                buffer.append(", ")
            }
            val key = g(i)
            // A map that contains itself prints "(this Map)" rather than recursing into its own
            // toString.
            if (key !== this) {
                buffer.append(key)
            } else {
                buffer.append("(this Map)")
            }
            buffer.append('=')
            val value = h(i)
            if (value !== this) {
                buffer.append(value)
            } else {
                buffer.append("(this Map)")
            }
        }
        buffer.append('}')
        return buffer.toString()
    }
}
