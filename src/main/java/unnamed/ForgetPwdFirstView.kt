package unnamed

/** The first step of a forgotten password: where the code is asked for. */
interface ForgetPwdFirstView : NetDialogHost {
    /** The code was sent: go on to enter it. */
    fun navigateToSecondStep()

    fun onCodeSent() = navigateToSecondStep()

    fun showCaptcha()

    fun showGuideLoginDialog()
}
