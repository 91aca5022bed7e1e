package unnamed

import cn.com.torrovo.R
import cn.com.torrovo.data.depositcoupon.DepositCouponDetail
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The coupons of one tab of the coupon centre ([type] 0 active, 1 used, 2 expired): amount,
 * description, days left, the terms link and, on the active tab, the use (or release) button.
 */
class CouponListAdapter(private val type: Int) :
    BaseQuickAdapter<DepositCouponDetail, BaseViewHolder>(R.layout.item_coupon_list) {

    /** The coupons shown. */
    val items: List<DepositCouponDetail> get() = data

    init {
        addChildClickViewIds(R.id.tvButton, R.id.tvDetails)
    }

    override fun getItemId(position: Int): Long =
        getItemOrNull(position - headerLayoutCount)?.let { (it.userCouponId ?: it.couponId).hashCode().toLong() } ?: position.toLong()

    override fun convert(holder: BaseViewHolder, item: DepositCouponDetail) {
        holder.setText(R.id.tvAmount, item.amountDes ?: item.couponTitle)
            .setText(R.id.tvCouponDes, item.couponDes)
            .setText(R.id.tvRemainDays, item.remainDays?.let { context.getString(R.string.x_days_left, it) })
            .setGone(R.id.tvRemainDays, type != 0 || item.remainDays.isNullOrEmpty())
            .setGone(R.id.tvDetails, item.infoUrl.isNullOrEmpty())
            .setGone(R.id.tvButton, type != 0)
        // Coupons of types 1, 6 and 10 in status "2" offer a release instead of a use.
        val releasable = item.userCouponStatus == "2" && item.couponType in listOf("1", "6", "10")
        holder.setText(R.id.tvButton, if (releasable) R.string.release else R.string.use)
    }
}
