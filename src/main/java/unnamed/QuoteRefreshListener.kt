package unnamed

/**
 * A screen that shows one product's live quote and whether it is collected: registered with
 * [EventBusHelper], each beat of the quote refresh redraws its prices and its collected state.
 */
interface QuoteRefreshListener : AccountCallback {
    fun refreshQuote()

    fun refreshCollectState() {}

    override fun onCallback() {
        refreshQuote()
        refreshCollectState()
    }
}
