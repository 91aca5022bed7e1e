package unnamed

import android.content.Context
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.data.depositcoupon.ManageFundsObjFundFlows
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The rows of the funds history: the action (deposit, withdrawal, transfer…), its time and
 * status, and the signed amount in its currency, green when money came in.
 */
class FundFlowAdapter(
    private val mContext: Context,
    list: MutableList<ManageFundsObjFundFlows>,
    private val type: Int = 0
) : BaseRecyclerAdapter<ManageFundsObjFundFlows, BaseViewHolder>(R.layout.item_fund_flow, list) {

    /** The currency of the rows whose flow names none (the commission screen's IB account's). */
    private var currency: String? = null

    fun setCurrency(currency: String?) {
        this.currency = currency
    }

    override fun convert(holder: BaseViewHolder, item: ManageFundsObjFundFlows) {
        holder.setText(R.id.tvAction, item.action.ifNull())
        holder.setText(R.id.tvTime, (item.createTimeStr ?: item.createTime ?: item.createDate).ifNull())
        holder.setText(R.id.tvStatus, item.status.ifNull())
        val flag = item.amountflag.ifNull()
        holder.setText(R.id.tvAmount, "$flag${item.amount.ifNull()} ${(item.currency ?: currency).ifNull()}".trim())
        holder.setTextColor(
            R.id.tvAmount,
            if (flag == "+") ContextCompat.getColor(mContext, R.color.c00c79c)
            else mContext.getAttrColor(R.attr.color_c1e1e1e_cebffffff)
        )
    }
}
