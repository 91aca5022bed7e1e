package unnamed

/** What the order tab's older MVP presenter (OrderThemePresenter) asks of its screen. */
interface OrderThemeView : BaseView {
    fun setBalanceResetVisible(visible: Boolean)
    fun showFreeOrders()
}
