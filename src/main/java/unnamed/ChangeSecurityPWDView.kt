package unnamed

/** The change-funds-password screen as its presenter drives it. */
interface ChangeSecurityPWDView : BaseView {
    fun closePage()
}
