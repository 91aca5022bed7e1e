/*
 * Handles the row actions of the coupon list in SelectCouponActivity. Choosing a coupon returns it
 * to the caller with result code 254 and closes the screen. The info action opens HtmlActivity
 * with the coupon's infoUrl. Release first shows a confirmation dialog and then hands the row
 * position to the presenter.
 */
package cn.com.obmerel.page.coupon

import android.content.Intent
import android.os.Bundle
import cn.com.obmerel.R
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.page.html.HtmlActivity

class ActivityCouponListener(private val activity: SelectCouponActivity) : CouponAdapter.CouponListener {
    override fun onCouponSelected(position: Int) {
        val coupon = activity.mPresenter.dataList.getOrNull(position)
        // Only an isEnable of exactly false blocks the choice. An out-of-range position gives a
        // null coupon, which still passes and is returned as a null currentCoupon.
        if (coupon != null && coupon.isEnable == false) return
        
        val bundle = Bundle()
        bundle.putSerializable("currentCoupon", coupon)
        activity.setResult(254, activity.intent.putExtras(bundle))
        activity.finish()
    }

    override fun openCouponInfo(position: Int) {
        val bundle = Bundle().apply {
            putInt("tradeType", 3)
            putString("title", activity.getString(R.string.deposit_coupon))

            val coupon = activity.mPresenter.dataList.getOrNull(position)
            // A missing coupon or a null infoUrl gives an empty url extra.
            putString("url", coupon?.infoUrl ?: "")
        }
        activity.startActivity(Intent(activity.ac, HtmlActivity::class.java)
            .putExtras(bundle))
    }

    override fun onRelease(position: Int) {
        GenericDialog.Builder()
            .setDetail(activity.getString(R.string.is_the_release_after_the_deposit_order))
            .setDetailTextSize(18)
                .setRightClick {
                // The release request is sent only when the dialog's right button is tapped.
                activity.mPresenter.usercouponReleaseCoupon(position)
                }.show(activity)
    }
}
