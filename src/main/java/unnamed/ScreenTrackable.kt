package unnamed

/**
 * An older order screen that redraws from the latest quotes: registered with [EventBusHelper], it gets
 * [onDataRefresh] on each beat of the quote refresh.
 */
interface ScreenTrackable : AccountCallback {
    fun onDataRefresh()

    override fun onCallback() = onDataRefresh()
}
