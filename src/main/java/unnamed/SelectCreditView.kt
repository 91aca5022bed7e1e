package unnamed

/** The saved-card deposit screen as its presenter sees it. */
interface SelectCreditView : BaseView {
    /** The payment's outcome: [isSuccessful], the text to show, the server's message. */
    fun showPayResult(isSuccessful: Boolean, content: String, msg: String)

    /** The payment went on to its web page: the card screens close. */
    fun finishActivity()
}
