package unnamed

/** What the copy-trading close-position presenter asks of its screen. */
interface StCloseOrderView : BaseView {
    fun closeOrderSuccess()
}
