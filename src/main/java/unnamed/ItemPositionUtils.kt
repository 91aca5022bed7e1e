package unnamed

/**
 * 查找item在列表中的位置
 *
 * @param itemList item列表
 * @param item 要查找的item
 * @param position 预期位置提示
 * @return 找到的位置，如果没找到返回预期位置
 */
fun findItemPosition(itemList: IndexedItemList, item: Any?, position: Int): Int {
    // Fast path: no item or no items in the list, return expected position
    if (item == null || itemList.itemCount == 0) {
        return position
    }

    // Fast path: position is within bounds and matches expected item
    if (position < itemList.itemCount && item == itemList.itemAt(position)) {
        // A hint at or past itemCount skips this direct check and goes to the search.
        return position
    }

    // Fallback: search for the item in the list
    val fallbackPos = itemList.indexOfItem(item)
    // When the item is absent, the hint returns unchanged even if stale.
    return if (fallbackPos != -1) fallbackPos else position
}
