package unnamed

import cn.com.torrovo.data.init.ShareOrderData

/** What the order lists' and order screens' presenters ask of their screen. */
interface TradeView : BaseView {
    fun showProgress()
    fun hideProgress()
    fun showMessage(message: String?)
    fun showErrorMessage(message: String)
    fun showError(message: String?)

    /** Shows the list again; [reset] starts it from the top. */
    fun refreshList(reset: Boolean = false)
    fun finishLoad()
    fun onCancelSuccess()
    fun onCloseSuccess()
    fun onBatchCloseSuccess()

    /** The price moved before [order] closed: offer to close at the new one. */
    fun onRequoteRetry(order: ShareOrderData)
}
