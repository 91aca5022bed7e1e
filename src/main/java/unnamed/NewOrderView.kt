package unnamed

import android.content.Context

/** What the new-order presenter asks of its screen. */
interface NewOrderView : BaseView {
    fun getViewContext(): Context? = context
    fun showOrderPlacedDialog(title: String?, content: String?)
    fun showInsufficientFundsDialog()
    fun showMarketClosedDialog(info: String?)
    fun showRepeatOrderDialog()
    fun showSlTpErrorDialog(info: String)
}
