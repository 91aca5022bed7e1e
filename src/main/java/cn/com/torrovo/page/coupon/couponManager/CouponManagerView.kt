package cn.com.torrovo.page.coupon.couponManager

import unnamed.BaseView

interface CouponManagerView : BaseView {

    /**
     * isUsed defaults to false, so callers may omit it.
     */
    fun refreshFragments(isUsed: Boolean = false)

    fun showMessageDialog(message: String?)

    fun showRedeemSuccessDialog()
}
