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
import cn.com.torrovo.data.trade.FreeOrdersBean

/**
 * Rows of the free-stock orders (FreeOrderFragment): name, volume, profit and the close button.
 * Subclasses supply the loss colour; a profit of 0 or more shows green. The list is the caller's,
 * refilled in place.
 */
abstract class BaseOrderAdapter(
    val context: Context,
    val dataList: ArrayList<FreeOrdersBean.Obj>
) : RecyclerView.Adapter<BaseOrderAdapter.FreeOrderViewHolder>() {

    /** Row clicks of the order lists; each list calls the ones its rows have. */
    interface OnItemClickListener {
        fun onItemClick(position: Int)

        fun onCloseClick(position: Int) {}

        fun onDeleteClick(orderInfo: ShareOrderData?) {}
    }

    private var listener: OnItemClickListener? = null

    private val profitColor by lazy { ContextCompat.getColor(context, R.color.c00c79c) }

    /** The colour of a loss, as a colour value. */
    abstract fun getColor(): Int

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    class FreeOrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvProdName)
        val volume: TextView = view.findViewById(R.id.tvVolume)
        val profit: TextView = view.findViewById(R.id.tvPnl)
        val openTime: TextView = view.findViewById(R.id.tvOpenTime)
        val expireTime: TextView = view.findViewById(R.id.tvExpireTime)
        val close: TextView = view.findViewById(R.id.tvClose)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FreeOrderViewHolder {
        val holder = FreeOrderViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_recycler_free_order, parent, false)
        )
        holder.itemView.setOnClickListener { listener?.onItemClick(holder.bindingAdapterPosition) }
        holder.close.setOnClickListener { listener?.onCloseClick(holder.bindingAdapterPosition) }
        return holder
    }

    override fun onBindViewHolder(holder: FreeOrderViewHolder, position: Int) {
        val order = dataList.getOrNull(position) ?: return
        holder.name.text = order.name ?: order.symbol.orEmpty()
        holder.volume.text = order.volume.orEmpty()
        val profit = order.profit ?: 0.0
        holder.profit.text = "${NumberUtil.format(profit, 2)} ${order.currency.orEmpty()}".trim()
        holder.profit.setTextColor(if (profit >= 0) profitColor else getColor())
        holder.openTime.text = order.openTime.orEmpty()
        // The expiry shows only where the server asks for it ("1").
        holder.expireTime.visibility = if (order.isExpireShow == "1") View.VISIBLE else View.GONE
        holder.expireTime.text = order.expireTime.orEmpty()
    }

    override fun getItemCount(): Int = dataList.size
}
