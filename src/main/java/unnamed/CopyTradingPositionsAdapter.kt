package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.data.init.StShareStrategyData

/**
 * The strategies the user copies: name, provider, P/L (green from zero up, red below), invested
 * and equity, with buttons for the orders, sharing and the manage menu. A "mo_payload" rebind
 * refreshes only the figures of a row whose data changed.
 */
class CopyTradingPositionsAdapter(
    private val context: Context,
    private val strategies: List<StShareStrategyData>
) : RecyclerView.Adapter<CopyTradingPositionsAdapter.Holder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun onOrderClick(position: Int)
        fun onShareClick(position: Int)
        fun onManageClick(position: Int, status: String?)
    }

    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val ivAvatar: ImageView = view.findViewById(R.id.ivAvatar)
        val tvName: TextView = view.findViewById(R.id.tvName)
        val tvNick: TextView = view.findViewById(R.id.tvNick)
        val tvPnl: TextView = view.findViewById(R.id.tvPnl)
        val tvInvested: TextView = view.findViewById(R.id.tvInvested)
        val tvEquity: TextView = view.findViewById(R.id.tvEquity)
        val tvOrders: TextView = view.findViewById(R.id.tvOrders)
        val ivShare: ImageView = view.findViewById(R.id.ivShare)
        val tvManage: TextView = view.findViewById(R.id.tvManage)
    }

    override fun getItemCount(): Int = strategies.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_copy_trading_positions, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int, payloads: MutableList<Any>) {
        val bean = strategies.getOrNull(position) ?: return
        if (payloads.contains("mo_payload")) {
            if (bean.isRefresh) bindFigures(holder, bean)
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = strategies[position]
        ImageLoader2.load(context, bean.profilePictureUrl, holder.ivAvatar, com.brand.config.R.mipmap.ic_launcher)
        holder.tvName.text = bean.strategyName.orEmpty()
        holder.tvNick.text = bean.stUserNickname.orEmpty()
        bindFigures(holder, bean)
        holder.itemView.setOnClickListener { listener?.onItemClick(holder.bindingAdapterPosition) }
        holder.tvOrders.setOnClickListener { listener?.onOrderClick(holder.bindingAdapterPosition) }
        holder.ivShare.setOnClickListener { listener?.onShareClick(holder.bindingAdapterPosition) }
        holder.tvManage.setOnClickListener { listener?.onManageClick(holder.bindingAdapterPosition, bean.followingStatus) }
    }

    private fun bindFigures(holder: Holder, bean: StShareStrategyData) {
        val pnl = bean.totalHistoryProfit + bean.profit
        holder.tvPnl.text = "${context.getString(R.string.pnl)}: ${pnl.formatProfit()}"
        holder.tvPnl.setTextColor(ContextCompat.getColor(context, if (pnl >= 0) R.color.c00c79c else R.color.cf44040))
        holder.tvInvested.text = "${context.getString(R.string.invested)}: ${bean.investmentAmount.formatAmount()}"
        holder.tvEquity.text = "${context.getString(R.string.equity)}: ${bean.equity.formatAmount()}"
    }
}
