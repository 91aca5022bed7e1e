package unnamed

/**
 * A screen that redraws its profit and prices from the latest quotes: registered with
 * [RefreshManager], it gets [onRefresh] on each beat of the quote refresh.
 */
interface RefreshListener : AccountCallback {
    fun onRefresh()

    override fun onCallback() = onRefresh()
}

/** The quote refresh beat under the name the older position details screen registers with. */
typealias RefreshManager = EventBusHelper
