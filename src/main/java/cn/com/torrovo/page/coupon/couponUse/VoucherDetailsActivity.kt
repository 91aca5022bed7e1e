/*
 * Renders the presenter's currentCoupon into the coupon card. refreshCouponDetails hides the
 * account, currency and amount rows for couponType "7", picks the type label, sets colors and
 * opacity from userCouponStatus and the remaining days, and fills the text views. A null coupon
 * leaves everything but those rows untouched.
 */
package cn.com.torrovo.page.coupon.couponUse

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import cn.com.torrovo.R
import unnamed.ContextColorUtils
import unnamed.ifNull
import unnamed.toIntSafe

class VoucherDetailsActivity: VoucherDetailsActivityMain<CouponUsePresenter, CouponUseModel>() {
    /**
     * The color is resolved on first use through colorValue, once mContext exists, and then
     * reused.
     */
    private val colorLazy = lazy {
        ContextCompat.getColor(mContext, R.color.c034854)
    }
    private val colorValue by colorLazy
    
    override fun refreshCouponDetails(){
        var couponObj = mPresenter.currentCoupon
        // Only type "7" changes these rows, and nothing here makes them visible again.
        if (couponObj?.couponType == "7") {
            binding.layoutAccount.visibility = View.GONE
            binding.layoutCurrency.visibility = View.GONE
            binding.layoutAmount.visibility = View.GONE
        }

        couponObj?.let {
            // Types "1" and "6" share the deposit label; any unlisted type falls back to the
            // generic voucher label.
            binding.layoutCoupon.tvCouponType.text = getString(
                when(it.couponType){
                    "3" -> R.string.cash_voucher
                    "4"-> R.string.credit_voucher
                    "5" -> R.string.trade_loss_voucher //交易亏损券
                    "7" -> R.string.cfd_voucher
                    "1"-> R.string.deposit_coupon
                    "6"-> R.string.deposit_coupon
                    else -> R.string.voucher
                }
            )
            binding.layoutCoupon.tvAmount.setTextColor(colorValue)
            // Status "0" greys the remaining-days text and dims the whole card to 30% opacity.
            if("0" == mPresenter.currentCoupon?.userCouponStatus){
                binding.layoutCoupon.tvRemainDays.setTextColor(ContextColorUtils.getAttrColor(mContext,R.attr.color_ca61e1e1e_c99ffffff))
                binding.layoutCoupon.root.alpha = 0.3f
            }else{
                // Highlights when the parsed days are 3 or fewer: "2" is highlighted and "10" is
                // not. A null from toIntSafe counts as 0 and is highlighted.
                if (!TextUtils.isEmpty(it.remainDays) && (it.remainDays?.let { remainDays -> remainDays.toIntSafe() }?:0) <= 3) {
                    binding.layoutCoupon.tvRemainDays.setTextColor(colorValue)
                } else {
                    binding.layoutCoupon.tvRemainDays.setTextColor(ContextColorUtils.getAttrColor(mContext,R.attr.color_c731e1e1e_c61ffffff))
                }
                binding.layoutCoupon.root.alpha = 1f
            }

            binding.layoutCoupon.viewInfo.isVisible =if(("2" == mPresenter.currentCoupon?.userCouponStatus) && ((mPresenter.currentCoupon?.couponType == "1") || (mPresenter.currentCoupon?.couponType == "6") ||(mPresenter.currentCoupon?.couponType == "10"))){
                false
            }else{
                true
            }
            // The info view ends up visible only when infoUrl is non-empty.
            binding.layoutCoupon.viewInfo.isVisible = it.infoUrl.ifNull().isNotEmpty()

            binding.layoutCoupon.tvAmount.text = it.amountDes ?: ""
            binding.layoutCoupon.tvCouponDes.text = it.couponDes ?: ""
            // aimUser 1 shows "all users"; any other value, including null, shows "new users".
            binding.layoutCoupon.tvAimUser.text = getString(if (it.aimUser == 1) R.string.all_users else R.string.new_users)
            binding.layoutCoupon.tvRemainDays.isVisible = !TextUtils.isEmpty(it.remainDays)
            binding.layoutCoupon.tvRemainDays.text = getString(R.string.x_days_remaining, it.remainDays ?: " ")
        }
    }
}
