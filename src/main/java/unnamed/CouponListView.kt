package unnamed

/** A coupon list tab as its presenter sees it: the list reloaded, an activation's outcome, the account types loaded. */
interface CouponListView : BaseView {
    fun refreshList()

    fun showActivateResult(msg: String?, couponType: String?, success: Boolean)

    /** The account types arrived; [functionCode] is the step that asked for them. */
    fun onMT4AccountTypeLoaded(functionCode: Int)
}
