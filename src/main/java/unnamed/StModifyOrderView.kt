package unnamed

/** What the copy-trading pending-order change presenter asks of its screen. */
interface StModifyOrderView : BaseView {
    fun showSuccessDialog(title: String, content: String)
}
