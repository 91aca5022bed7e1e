package unnamed

/** The change-mobile-number screen as UpdateMobileNumberPresenter drives it. */
interface UpdateMobileNumberView : BaseView {
    /** The code was sent to the new number: go on to enter it. */
    fun goVerification()

    /** The server wants a captcha before it sends the code. */
    fun showCaptcha()

    /** The server's restriction on withdrawals after the number changes. */
    fun showWithdrawRestrictionMsg(msg: String?)

    fun showLoadingDialog() = showLoading()

    fun hideLoadingDialog() = hideLoading()
}
