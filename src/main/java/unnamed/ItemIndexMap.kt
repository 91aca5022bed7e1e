/*
 * Indexes a list of keyed items by their location, giving each a slot with its position in the
 * list, the running offset of its content and its size. The init block fills these slots. Later
 * calls move blocks of positions, move single content offsets, resize a slot or record a placed
 * item, and each of them rewrites the shared slots in place. A second lookup, read through
 * findItem, is built lazily on first use, and pinned items are collected in a separate list.
 */
package unnamed

class ItemIndexMap(val items: List<KeyedItem>, val startIndex: Int) {
    val keyToIndex = HashMap<Any, ItemSlot>()
    val pinnedItems = ArrayList<KeyedItem>()
    /**
     * Built only when itemsByKey is first read, walking items in list order.
     */
    private val itemsByKeyLazy = LazyFactory.create {
        val map = androidx.compose.runtime.b.j<Any, KeyedItem>()
        for (index in 0 until items.size) {
            val item = items[index]
            androidx.compose.runtime.b.m(map, androidx.compose.runtime.b.h(item), item)
        }
        map
    }

    val itemsByKey by itemsByKeyLazy
    var currentIndex = 0

    init {
        if (startIndex < 0) throw IllegalArgumentException("Invalid start index")
        // Sizes 2, 3, 1 give slots (0, 0, 2), (1, 2, 3) and (2, 5, 1). An item whose location
        // repeats an earlier one replaces that slot.
        var currentContentIndex = 0
        for (index in 0 until items.size) {
            val item = items[index]
            keyToIndex[item.location] = ItemSlot(index, currentContentIndex, item.size)
            currentContentIndex += item.size
        }
    }

    fun findItem(key: Int, id: Any?): KeyedItem? {
        // Key and id are paired only when an id is given, so findItem(3, null) looks up the bare
        // key 3.
        val joinedKey: Any = if (id != null) CompositeKey(key, id) else key
        return androidx.compose.runtime.b.l(itemsByKey, joinedKey)
    }

    fun getIndexOfItem(item: KeyedItem): Int {
        val slot = keyToIndex[item.location]
        return slot?.index ?: -1
    }

    /**
     * ArrayList.add returns true here, and the same item can be pinned more than once.
     */
    fun addPinnedItem(item: KeyedItem): Boolean =
        pinnedItems.add(item)

    fun getItemIndex(item: KeyedItem): Int {
        val slot = keyToIndex[item.location]
        return slot?.currentIndex ?: -1
    }

    fun getItemSize(item: KeyedItem): Int {
        val slot = keyToIndex[item.location]
        return slot?.size ?: item.size
    }

    /**
     * A placed item gets position -1 and size 0, so getIndexOfItem then returns -1 and getItemSize
     * returns 0 rather than the item's own size.
     */
    fun placeItem(item: KeyedItem, currentContentIndex: Int) {
        keyToIndex[item.location] =
            ItemSlot(index = -1, currentIndex = currentContentIndex, size = 0)
    }

    /**
     * Moves a block of count positions. From 5 to 2 with count 2 maps 5,6 to 2,3 and shifts 2,3,4
     * to 4,5,6. From 1 to 3 with count 2 maps 1,2 to 3,4 and 3,4 to 1,2. Equal from and to changes
     * nothing.
     */
    fun moveItems(from: Int, to: Int, count: Int) {
        if (from > to) {
            keyToIndex.forEach {
                val slot = it.value
                val index = slot.index
                if (from <= index && index < from + count) {
                    slot.index = index - from + to
                } else if (to <= index && index < from) {
                    slot.index = index + count
                }
            }
        } else if (to > from) {
            keyToIndex.forEach {
                val slot = it.value
                val index = slot.index
                if (from <= index && index < from + count) {
                    slot.index = index - from + to
                } else if (from + count <= index && index < to + count) {
                    slot.index = index - count
                }
            }
        }
    }

    /**
     * Moves one slot and shifts the ones between by one. For example, from 1 to 4 maps 1 to 4 and
     * 2,3,4 to 1,2,3.
     */
    fun moveItemIndices(from: Int, to: Int) {
        // Moving back, from 4 to 1 maps 4 to 1 and shifts 1,2,3 up to 2,3,4.
        if (from > to) {
            keyToIndex.forEach {
                val slot = it.value
                val index = slot.currentIndex
                if (index == from) {
                    slot.currentIndex = to
                } else if (to <= index && index < from) {
                    slot.currentIndex = index + 1
                }
            }
        } else if (to > from) {
            keyToIndex.forEach {
                val slot = it.value
                val index = slot.currentIndex
                if (index == from) {
                    slot.currentIndex = to
                } else if (from + 1 <= index && index <= to) {
                    slot.currentIndex = index - 1
                }
            }
        }
    }

    /**
     * Uses index as the map key and returns false when no slot is stored under it. A size change
     * is added to the position of every other slot at or after this one, unless the result would
     * be negative. For example, growing size 3 to 5 moves a slot at position 4 to 6.
     */
    fun resizeItem(index: Int, size: Int): Boolean {
        val slot = keyToIndex[index]
        if (slot != null) {
            val sizeDelta = size - slot.size
            val itemIndex = slot.index
            slot.size = size
            if (sizeDelta != 0) {
                keyToIndex.forEach {
                    if (it.value.index >= itemIndex && it.value != slot) {
                        val updatedValue = it.value.index + sizeDelta
                        if (updatedValue >= 0) {
                            it.value.index = updatedValue
                        }
                    }
                }
            }
            return true
        }
        return false
    }
}
