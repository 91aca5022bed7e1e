package cn.com.torrovo.page.coupon

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.data.depositcoupon.DepositCouponDetail

/** A list of deposit coupons whose rows report a pick, a terms tap and a release to [listener]. */
abstract class BaseCouponAdapter(
    protected val context: Context,
    protected val list: List<DepositCouponDetail>,
    protected val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onCouponSelected(position: Int)
        fun onCouponInfoClick(position: Int)
        fun onRelease(position: Int)
    }

    override fun getItemCount() = list.size
}

/**
 * The coupon picker's rows: amount, description and terms link; the picked one is selected, one
 * that the amount does not reach is dimmed, and one held by an order (types 1, 6 and 10 in status
 * "2") offers a release.
 */
class CouponAdapter(context: Context, list: List<DepositCouponDetail>, listener: OnItemClickListener) :
    BaseCouponAdapter(context, list, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon_list, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tvAmount).text = item.amountDes ?: item.couponTitle
        view.findViewById<TextView>(R.id.tvCouponDes).text = item.couponDes
        view.isSelected = item.hasSelected == 1
        view.alpha = if (item.isEnable == false) 0.5f else 1f
        view.setOnClickListener { listener.onCouponSelected(holder.bindingAdapterPosition) }
        view.findViewById<TextView>(R.id.tvDetails).apply {
            visibility = if (item.infoUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            setOnClickListener { listener.onCouponInfoClick(holder.bindingAdapterPosition) }
        }
        view.findViewById<TextView>(R.id.tvButton).apply {
            val releasable = item.userCouponStatus == "2" && item.couponType in listOf("1", "6", "10")
            visibility = if (releasable) View.VISIBLE else View.GONE
            setText(R.string.release)
            setOnClickListener { listener.onRelease(holder.bindingAdapterPosition) }
        }
    }
}
