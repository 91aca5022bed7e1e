package unnamed

/** The account-opening result screen: the audit state, then the coupons and events it offers. */
interface OpenAccountResultView : NetDialogHost {
    fun initAccountView()

    fun initCouponView()

    fun initEventsView()
}
