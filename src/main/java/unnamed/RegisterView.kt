package unnamed

/**
 * What the register flow's presenters (RegisterPresenter, RegisterFirstSecondPresenter) ask of the
 * step fragment that shows them. Each of the three steps answers the calls its own presenter makes;
 * a call that a step does not answer changes nothing there.
 */
interface RegisterView : NetDialogHost {
    /** The chosen area code is to be shown. */
    fun refreshAreaCode() {}

    /** The phone's code was sent: on to the code step. */
    fun toSecondStep() {}

    /** The code was refused for this phone (e.g. it has an account): [msg] says why. */
    fun onRegisterFailed(handleType: Int, msg: String?) {}

    fun hideKeyboard() {}

    /** The server asks for a captcha before it sends the code. */
    fun showCaptcha() {}

    /** The code was checked: on to the details step. */
    fun navigateToSecondStep() {}

    /** The code was refused for this phone (e.g. it has an account): [handleMessage] says why. */
    fun onHandleResult(handleType: Int, handleMessage: String?) {}

    /** The e-mail has an account already: offer to link it. */
    fun showBindDialog(email: String?) {}

    /** The server asks for the registration policy to be read again. */
    fun showPolicyPage() {}

    /** The new account is logged in: the flow is done. */
    fun finishWithMessage() {}
}
