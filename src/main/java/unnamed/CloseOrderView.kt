package unnamed

/** What the close-position presenter asks of its screen. */
interface CloseOrderView : BaseView {
    fun onCloseSuccess()

    /** The trading session expired and the re-login was refused: ask the user to log in again. */
    fun showMt4LoginDialog()

    /** The position is already gone on the server. */
    fun showOrderNotExist()
}
