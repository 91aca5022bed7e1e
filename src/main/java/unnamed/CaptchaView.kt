package unnamed

/** A bind step's screen as its presenter sees it: the captcha, and the answers to a code request. */
interface CaptchaView : NetDialogHost {
    fun showCaptcha()

    /** The code was sent; the second step starts its own countdown, so by default nothing more. */
    fun onCodeSent() {}

    /** The stored area code was read; a step without an area code shows nothing. */
    fun updateAreaView() {}
}
