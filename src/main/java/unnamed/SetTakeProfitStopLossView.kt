package unnamed

/** What the take-profit/stop-loss presenter asks of its screen. */
interface SetTakeProfitStopLossView : BaseView {
    fun showError(info: String?)

    /** The server refused the levels as too close to the price. */
    fun showStopsError(info: String)
    fun showSuccess(title: String?, msg: String?)
}
