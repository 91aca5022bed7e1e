package unnamed

/** ModifyOrderActivity as its presenter sees it: the answers to a change of the pending order. */
interface ModifyOrderView : BaseView {
    /** The order was changed: [title] over what was changed. */
    fun showSuccessDialog(title: String, desc: String)

    /** The change was refused: [des] under [title]; closing it leaves the order screens. */
    fun showFailDialog(title: String, des: String)

    /** The session is no longer valid: [error], then the account is logged out. */
    fun showLogoutDialog(error: String)
}
