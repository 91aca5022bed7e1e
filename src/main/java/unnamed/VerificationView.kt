package unnamed

/** The code screen of a login as its presenter sees it: the network dialog, the captcha, the guide to sign up, closing. */
interface VerificationView : NetDialogHost {
    /** [type] 0 resends the code once the captcha passes, 1 retries the login. */
    fun showCaptcha(type: Int)

    fun showGuideLoginDialog()

    fun finish()
}
