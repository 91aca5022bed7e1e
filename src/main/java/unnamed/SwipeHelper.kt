package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Refreshes the rows of a live-quote list: of the positions handed in, only those on screen are
 * rebound (the others bind fresh when they scroll in), and never in the middle of a layout pass.
 */
class SwipeHelper(private val recyclerView: RecyclerView, private val adapter: RecyclerView.Adapter<*>?) {

    /** Rebinds the on-screen rows among [positions]. */
    fun update(positions: List<Int>) {
        val adapter = adapter ?: return
        if (positions.isEmpty()) return
        val visible = visibleRange()
        val targets = positions.filter { it in 0 until adapter.itemCount && (visible == null || it in visible) }
        if (targets.isEmpty()) return
        if (recyclerView.isComputingLayout) {
            recyclerView.post { targets.filter { it < adapter.itemCount }.forEach { adapter.notifyItemChanged(it) } }
        } else {
            targets.forEach { adapter.notifyItemChanged(it) }
        }
    }

    /** The same as [update]; the list handed in may be reused by the caller afterwards, so it is copied first. */
    fun refreshItems(indices: List<Int>) = update(indices.toList())

    private fun visibleRange(): IntRange? {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return null
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) return null
        return first..last
    }
}
