package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Redraws only the rows of a quote list whose data changed: rows on screen are rebound now, the
 * others are bound fresh when they scroll in.
 */
class ListUpdater(
    private val recyclerView: RecyclerView,
    private val adapter: RecyclerView.Adapter<*>?,
) {

    fun updatePositions(positions: List<Int>) {
        val adapter = adapter ?: return
        if (positions.isEmpty()) return
        val manager = recyclerView.layoutManager as? LinearLayoutManager
        val first = manager?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
        val last = manager?.findLastVisibleItemPosition() ?: RecyclerView.NO_POSITION
        positions.filter { it in 0 until adapter.itemCount }
            .filter { first == RecyclerView.NO_POSITION || it in first..last }
            .forEach { adapter.notifyItemChanged(it) }
    }
}

/** The same updater under the name the market list uses. */
typealias ListItemRefresher = ListUpdater
