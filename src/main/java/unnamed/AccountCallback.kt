package unnamed

/**
 * A quote screen's refresh hook: registered with [EventBusHelper], it gets [onCallback] on each beat
 * of the quote refresh and redraws its prices from the latest quotes.
 */
interface AccountCallback {
    fun onCallback()
}
