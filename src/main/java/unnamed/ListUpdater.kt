package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * Redraws only the rows of a quote list whose data changed: rows on screen are rebound now, the
 * others (those the list keeps cached too) when they scroll in.
 */
class ListUpdater(
    private val recyclerView: RecyclerView,
    private val adapter: RecyclerView.Adapter<*>?,
) {

    fun updatePositions(positions: List<Int>) {
        val adapter = adapter ?: return
        if (positions.isEmpty()) return
        positions.filter { it in 0 until adapter.itemCount }
            .forEach { adapter.notifyItemChanged(it) }
    }
}

/** The same updater under the name the market list uses. */
typealias ListItemRefresher = ListUpdater
