package unnamed

import android.content.Context

/** The card-image upload deposit screen as its presenter sees it. */
interface UploadCreditView : BaseView {
    fun getViewContext(): Context?

    /** The chosen image changed: show it again. */
    fun refreshView()

    /** The payment went on to its web page: the upload screen closes. */
    fun finishPage()

    /** The payment's outcome: [isSuc], the text to show, the server's message. */
    fun showPayResult(isSuc: Boolean, info: String?, three_domain_window_name: String?)

    /** The photo permissions are granted: let the user pick the image's source. */
    fun requestPermission()
}
