package unnamed

/** The signals screen as its presenter drives it: the live-video count and the live entry. */
interface SignalsView : BaseView {
    fun onVideoCount(count: Int)

    fun showLiveEntry()
}

/** The copy-trading signals screen, driven the same way as [SignalsView]. */
interface StSignalsView : SignalsView
