package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareOrderData

/**
 * A copied strategy's orders that wait to be closed: symbol, side, volume, open and close price
 * and the profit at the close price (green from zero up, red below).
 */
class StrategyPendingCloseAdapter(
    private val context: Context,
    private val orders: List<ShareOrderData>
) : ItemClickAdapter<StrategyPendingCloseAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tvSymbol: TextView = view.findViewById(R.id.tvSymbol)
        val tvOrderType: TextView = view.findViewById(R.id.tvOrderType)
        val tvVolume: TextView = view.findViewById(R.id.tvVolume)
        val tvOpenPrice: TextView = view.findViewById(R.id.tvOpenPrice)
        val tvClosePrice: TextView = view.findViewById(R.id.tvClosePrice)
        val tvProfit: TextView = view.findViewById(R.id.tvProfit)
    }

    override fun getItemCount(): Int = orders.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_strategy_pending_close, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val order = orders[position]
        val isBuy = MarginCalculator.Instance.isBuyOrder(order.orderType)
        holder.tvSymbol.text = order.symbol.orEmpty()
        holder.tvOrderType.text = if (isBuy) "Buy" else "Sell"
        holder.tvOrderType.setTextColor(ContextCompat.getColor(context, if (isBuy) R.color.c00c79c else R.color.cf44040))
        holder.tvVolume.text = "${order.volume.orEmpty()} ${context.getString(R.string.lots)}"
        holder.tvOpenPrice.text = order.openPrice
        holder.tvClosePrice.text = order.closePrice.orEmpty()
        holder.tvProfit.text = order.profit.formatProfit()
        holder.tvProfit.setTextColor(ContextCompat.getColor(context, if (order.profit >= 0) R.color.c00c79c else R.color.cf44040))
        holder.itemView.setOnClickListener { itemClickListener?.onItemClick(holder.bindingAdapterPosition) }
    }
}
