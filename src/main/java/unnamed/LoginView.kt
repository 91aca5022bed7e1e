package unnamed

/** What the older login presenter (LoginPresenter) asks of its screen. */
interface LoginView : BaseView {
    fun showAccountVerification(type: String)
    fun showBindingTelVerification(
        thirdPartyId: String,
        thirdPartyEmail: String,
        mobile: String,
        phoneCountryCode: String,
        code: String,
        smsSendType: String
    )
    fun showNoEventImg()
}
