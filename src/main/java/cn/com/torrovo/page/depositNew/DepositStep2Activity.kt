/*
 * Adds coupon icon tinting to the deposit step 2 screen inherited from DepositStep2ActivityMain.
 * initView gives the icon the tint from the theme attribute. Each coupon label update resets that
 * tint when coupons are allowed, and switches to the accent colour only when a coupon is in use
 * and one is selected.
 */
package cn.com.torrovo.page.depositNew

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import unnamed.applyStyle
import unnamed.ContextColorUtils

/**
 * 入金step2界面
 */
class DepositStep2Activity : DepositStep2ActivityMain() {


    /**
     * Both tints are built lazily, the first time initView or a label update reads them.
     */
    private val defaultTint: ColorStateList by lazy {
        ColorStateList.valueOf(
            ContextColorUtils.getAttrColor(
                    this,
                    R.attr.color_c1e1e1e_cebffffff
            )
        )
    }

    private val accentTint: ColorStateList by lazy {
        ColorStateList.valueOf(
                ContextCompat.getColor(
                        this,
                        R.color.c00c79c
                )
        )
    }

    /**
     * 父类方法重写
     */
    override fun updateCouponLabel(info: String) {
        super.updateCouponLabel(info)

        // When clientAllowsCoupons is false, the icon keeps whatever tint it already had.
        if (clientAllowsCoupons) {
            mBinding.ivCouponIcon.imageTintList = defaultTint
            // 间接的对选择优惠券的信息进行判断
            if (useCoupon && this.mViewModel.selectedCoupon != null) {
                mBinding.ivCouponIcon.imageTintList = accentTint
            }
        }

    }

    override fun initView() {
        super.initView()
        mBinding.ivCouponIcon.imageTintList = defaultTint

        mBinding.tvCouponTip.applyStyle()
    }



}
