package unnamed

/** The add-card deposit screen as its presenter sees it. */
interface AddCreditView : BaseView {
    fun closePage()

    /** The payment's outcome: [success], the text to show, the server's message. */
    fun showCreditResult(success: Boolean, content: String, msg: String)

    fun openCamera()
}
