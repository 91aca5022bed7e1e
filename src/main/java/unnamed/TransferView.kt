package unnamed

/** The native transfer screen (TransferActivity) as its presenter and its own clicks drive it. */
interface TransferView : BaseView {
    /** The accounts were loaded into the presenter's lists. */
    fun refreshData()

    fun showSwitchAccountPopup()

    fun showToAccountPopup()

    fun showBonusTipDialog()

    /** The check found credit that the transfer moves or deducts: its items, to choose how. */
    fun showTransferTypeDialog(list: List<*>)

    /** The check passed: the fund password for [amount] comes next. */
    fun goInputPassword(amount: String)

    /** The transfer was made; [msg] is its order number (or the amount). */
    fun showTransferSuccessDialog(msg: String)

    /** The fund password was wrong; nothing moved. */
    fun onPasswordError()
}
