package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.data.init.StShareStrategyData

/**
 * Rows of the copy requests that are not copying yet (pending review): the strategy, the request's
 * status label ([statusText], tappable), its investment and equity, and a details link. setData
 * replaces the list; the caller notifies.
 */
class StrategyListAdapter(
    private val context: Context,
    private val statusText: String,
    list: List<StShareStrategyData>?
) : RecyclerView.Adapter<StrategyListAdapter.RequestViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)

        fun onDetailsClick(position: Int)

        fun onStatusClick(position: Int)
    }

    private var dataList: List<StShareStrategyData> = list.orEmpty()

    private var listener: OnItemClickListener? = null

    fun setData(list: List<StShareStrategyData>?) {
        dataList = list.orEmpty()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    class RequestViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvName)
        val status: TextView = view.findViewById(R.id.tvStatus)
        val invested: TextView = view.findViewById(R.id.tvInvested)
        val equity: TextView = view.findViewById(R.id.tvEquity)
        val pnl: TextView = view.findViewById(R.id.tvPnl)
        val details: TextView = view.findViewById(R.id.tvDetails)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestViewHolder {
        val holder = RequestViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_recycler_st_copy_request, parent, false)
        )
        holder.itemView.setOnClickListener { listener?.onItemClick(holder.bindingAdapterPosition) }
        holder.details.setOnClickListener { listener?.onDetailsClick(holder.bindingAdapterPosition) }
        holder.status.setOnClickListener { listener?.onStatusClick(holder.bindingAdapterPosition) }
        return holder
    }

    override fun onBindViewHolder(holder: RequestViewHolder, position: Int) {
        val data = dataList.getOrNull(position) ?: return
        holder.name.text = data.strategyName ?: data.stUserNickname.orEmpty()
        holder.status.text = statusText
        holder.invested.text = "${context.getString(R.string.invested)}: ${data.investedUI.orEmpty()} ${data.currency.orEmpty()}".trim()
        holder.equity.text = "${context.getString(R.string.equity)}: ${data.equityUI.orEmpty()}"
        holder.pnl.text = "${context.getString(R.string.pnl)}: ${data.pnlUI.orEmpty()}"
    }

    override fun getItemCount(): Int = dataList.size
}
