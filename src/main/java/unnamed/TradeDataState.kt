package unnamed

/**
 * Whether the quote-driven screens hold their updates: set while the K-line switches to another
 * product, so the old product's quotes are not drawn over the new one.
 */
object TradeDataState {
    @Volatile
    private var paused = false

    @JvmStatic fun isPaused(): Boolean = paused

    @JvmStatic fun setPaused(value: Boolean) {
        paused = value
    }
}
