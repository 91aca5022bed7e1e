package cn.com.torrovo.page.coupon.couponManager

import unnamed.BaseView

interface CouponManagerView : BaseView {

    /**
     * isUsed defaults to false, so callers may omit it.
     */
    fun refreshFragments(isUsed: Boolean = false) {}

    fun showMessageDialog(message: String?) {}

    fun showRedeemSuccessDialog()

    /** The coupon picker's list changed (a redeemed coupon added, one released); [isSuccess] also resets the "not use" box. */
    fun onCouponListChanged(isSuccess: Boolean = true) {}

    /** The picker closes with nothing picked. */
    fun finishWithCancel() {}
}
