/*
 * Shows the same coupon detail screen as its parent, reapplying the theme text color to the coupon
 * type and description after the parent fills the card.
 */
package cn.com.torrovo.page.coupon.couponUse

import cn.com.torrovo.R
import unnamed.ActivityCouponDetailBinding
import unnamed.ContextColorUtils

class CouponDetailActivity : CouponDetailActivityMain<ActivityCouponDetailBinding, CouponDetailsViewModel>(){

    override fun initCouponView() {
        super.initCouponView()
        // These two colors are set after super.initCouponView(), so they take effect once the
        // parent has finished filling the card.
        mBinding.layoutCoupon.tvCouponType.setTextColor(ContextColorUtils.getAttrColor(this, R.attr.color_c1e1e1e_cebffffff))
        mBinding.layoutCoupon.tvCouponDes.setTextColor(ContextColorUtils.getAttrColor(this, R.attr.color_c1e1e1e_cebffffff))

    }
}
