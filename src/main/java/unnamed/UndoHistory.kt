/*
 * Keeps text edit history as two singly linked stacks, where the top of the undo stack is the
 * current entry and undo moves it onto the redo stack. currentSize sums the text lengths on the
 * undo stack, and past maxSize the oldest entry is dropped. pushThrottled skips entries inside the
 * throttle window unless forceNextWriteOnce was called first.
 */
package unnamed

/* ───────────── History ───────────── */
class UndoHistory(private val maxSize: Int = 100_000) {                           // <- PUBLIC
    private class HistoryNode(var next: HistoryNode?, var item: HistoryEntry)
    private var undoTop: HistoryNode? = null
    private var redoTop: HistoryNode? = null
    private var currentSize = 0
    private var lastTimestamp: Long? = null
    private var forceNextWrite = false

    fun forceNextWriteOnce() {
        forceNextWrite = true
    }

    /* direct push (bypass throttle) */
    fun push(w: HistoryEntry) {
        forceNextWrite = false
        if (w == undoTop?.item) return
        // Same text replaces the top entry in place and leaves the size and redo stack unchanged.
        if (w.text == undoTop?.item?.text) {
            undoTop?.item = w
            return
        }
        undoTop = HistoryNode(undoTop, w)
        redoTop = null
        currentSize += w.text.length
        if (currentSize > maxSize) trimOldest()
    }


    fun pushThrottled(w: HistoryEntry, timeStamp : Long = Clock.now()) {
        // With the last write at 1000 and window W, a stamp of 1000+W is dropped and 1000+W+1 is
        // kept.
        if (!forceNextWrite && timeStamp <= (lastTimestamp ?: 0L) + ThrottleDefaults.windowMillis()) return
        lastTimestamp = timeStamp
        push(w)
    }

    fun undo(): HistoryEntry? {
        val node = undoTop ?: return null
        // The last remaining entry is never popped, so it stays as the base state.
        undoTop = node.next ?: return null
        currentSize -= node.item.text.length
        redoTop = HistoryNode(redoTop, node.item)
        return undoTop?.item
    }

    fun redo(): HistoryEntry? {
        val node = redoTop ?: return null
        redoTop = node.next
        undoTop = HistoryNode(undoTop, node.item)
        currentSize += node.item.text.length
        return node.item
    }

    private fun trimOldest() {
        var node = undoTop ?: return
        while (node.next?.next != null) node = node.next!!
        currentSize -= node.next?.item?.text?.length ?: 0
        node.next = null
    }
}
