package unnamed

/** The change-login-password screen as ChangeLoginPWDPresenter drives it. */
interface ChangePwdView : BaseView {
    /** The code was sent: go on to enter it. */
    fun goToVerification()

    /** The server wants a captcha before it sends the code. */
    fun showCaptcha()

    /** The server's restriction on withdrawals after a password change. */
    fun showWithdrawMessage(message: String?)

    fun dismissLoading() = hideLoading()
}
