package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.data.depositcoupon.FundHistoryData

/**
 * The copy-trading account's fund history: action and time, the signed amount and the status of
 * each deposit, withdrawal or transfer.
 */
class StFundDetailAdapter(private val context: Context) : RecyclerView.Adapter<StFundDetailAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    private val list = ArrayList<FundHistoryData>()
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    /** Replaces the rows with [data]. */
    fun submitList(data: List<FundHistoryData>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_st_fund_detail, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.tvAction.text = item.action.orEmpty()
        holder.tvTime.text = item.createTimeStr ?: item.createTime.orEmpty()
        holder.tvAmount.text = "${item.amountflag.orEmpty()}${item.amount.orEmpty()}"
        holder.tvStatus.text = item.status.orEmpty()
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(it, holder.bindingAdapterPosition) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvAction: TextView = view.findViewById(R.id.tvAction)
        val tvTime: TextView = view.findViewById(R.id.tvTime)
        val tvAmount: TextView = view.findViewById(R.id.tvAmount)
        val tvStatus: TextView = view.findViewById(R.id.tvStatus)
    }
}
