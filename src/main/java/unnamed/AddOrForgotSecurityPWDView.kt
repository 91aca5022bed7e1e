package unnamed

/** The set / forgot funds password screen as its presenter drives it. */
interface AddOrForgotSecurityPWDView : BaseView {
    /** The code was sent: go on to enter it. */
    fun goToVerification()

    /** The server wants a captcha before it sends the code. */
    fun showCaptcha()
}
