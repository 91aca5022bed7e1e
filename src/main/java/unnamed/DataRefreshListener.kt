package unnamed

/**
 * A screen that redraws from the latest quotes: registered with [DataRefreshManager], it gets
 * [refreshData] on each beat of the quote refresh.
 */
interface DataRefreshListener : AccountCallback {
    fun refreshData()

    override fun onCallback() = refreshData()
}

/** The quote refresh beat under the name the reverse screen registers with. */
typealias DataRefreshManager = EventBusHelper
