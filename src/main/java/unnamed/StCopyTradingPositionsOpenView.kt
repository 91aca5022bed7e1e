package unnamed

/**
 * The copy's open positions screen as its MVP presenter sees it: the copy paused or resumed, and
 * whether a stopped copy still holds positions.
 */
interface StCopyTradingPositionsOpenView : BaseView {
    /** [paused]: the copy is paused (true) or copying again (false). */
    fun setFollowingStatus(paused: Boolean)

    fun setHasPositions(hasPositions: Boolean)
}
