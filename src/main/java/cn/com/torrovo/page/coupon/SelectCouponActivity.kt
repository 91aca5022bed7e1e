/*
 * Binds the coupon selection screen to CouponSelectPresenter and CouponManagerModel, and shows the
 * exchange rules in a bottom popup.
 */
package cn.com.torrovo.page.coupon

import android.view.LayoutInflater
import cn.com.torrovo.R
import cn.com.torrovo.common.view.popup.BottomStaticLayoutPopup
import cn.com.torrovo.page.coupon.couponManager.CouponManagerModel
import com.lxj.xpopup.XPopup
import unnamed.ContextColorUtils

class SelectCouponActivity: SelectCouponActivityMain<CouponSelectPresenter, CouponManagerModel>() {

    /**
     * Inflates layout_coupon_rule with no parent, wraps it in BottomStaticLayoutPopup, and colours
     * the navigation bar with the theme attribute popUpNavBarColor.
     */
    override fun showExchangeRuleDialog() {
        XPopup.Builder(this)
            .navigationBarColor(ContextColorUtils.getColor(this@SelectCouponActivity, R.attr.popUpNavBarColor))
            .asCustom(
                BottomStaticLayoutPopup(
                    this@SelectCouponActivity,
                    LayoutInflater.from(context).inflate(R.layout.layout_coupon_rule, null, false)
                )
            )
            .show()
    }

}
