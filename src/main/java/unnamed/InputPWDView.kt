package unnamed

/** The funds-password confirm screen (InputPWDActivity) as its presenter drives it. */
interface InputPWDView : BaseView {
    /** The withdrawal was accepted under order number [id]. */
    fun showWithdrawalSuccess(id: String)

    fun dismissLoading() = hideLoading()
}
