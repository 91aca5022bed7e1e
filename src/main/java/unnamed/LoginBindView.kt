package unnamed

/** The first step of linking a third-party account: the phone number with its area code. */
interface LoginBindView : CaptchaView {
    fun showAreaCode()

    fun goToSecondStep()

    fun back()

    override fun onCodeSent() = goToSecondStep()

    override fun updateAreaView() = showAreaCode()
}
