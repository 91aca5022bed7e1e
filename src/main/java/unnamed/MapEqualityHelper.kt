package unnamed

internal object MapEqualityHelper {
    /**
     * get returns null for both a missing key and a null value. containsKey separates the two, and
     * only when the entry's own value is null.
     */
    private fun <K, V> Map<K, V>.containsEntry(entry: Map.Entry<K, V>): Boolean {
        val ourValue = get(entry.key)
        val isValueEqual = ourValue?.let { it == entry.value }

        // This accounts for null values in the map.
        return isValueEqual ?: (entry.value == null && this.containsKey(entry.key))
    }

    fun <K, V> equalMaps(map: Map<K, V>, other: Map<K, V>): Boolean {
        // Unequal sizes throw IllegalArgumentException instead of returning false. With equal
        // sizes, checking one direction is enough because keys are unique.
        require(map.size == other.size)

        other.entries.forEach {
            if (!map.containsEntry(it)) {
                return false
            }
        }

        return true
    }

    // This way of computing the map hash code is consistent with the java Map implementation.
    fun <K, V> mapHashCode(map: Map<K, V>): Int = map.entries.hashCode()
}
