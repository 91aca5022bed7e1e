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
 * Rows of a copied strategy's pending orders (StStrategyOrdersPendingOpenFragment): symbol, buy or
 * sell badge, volume, price and delete. Buy orders get the green badge; subclasses supply the sell
 * badge's colour (a colour resource) and background (a drawable resource).
 */
abstract class ColorAdapterBase(
    val context: Context,
    val dataList: ArrayList<ShareOrderData>
) : RecyclerView.Adapter<ColorAdapterBase.PendingViewHolder>() {

    private var listener: BaseOrderAdapter.OnItemClickListener? = null

    abstract fun getAccentColor(): Int

    abstract fun getAccentDrawable(): Int

    fun setOnItemClickListener(listener: BaseOrderAdapter.OnItemClickListener) {
        this.listener = listener
    }

    class PendingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val symbol: TextView = view.findViewById(R.id.tvProdName)
        val orderType: TextView = view.findViewById(R.id.tvOrderType)
        val volume: TextView = view.findViewById(R.id.tvVolume)
        val price: TextView = view.findViewById(R.id.tvOpenPrice)
        val delete: TextView = view.findViewById(R.id.tvDelete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PendingViewHolder {
        val holder = PendingViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_recycler_st_pending_order, parent, false)
        )
        holder.itemView.setOnClickListener { listener?.onItemClick(holder.bindingAdapterPosition) }
        holder.delete.setOnClickListener {
            listener?.onDeleteClick(dataList.getOrNull(holder.bindingAdapterPosition))
        }
        return holder
    }

    override fun onBindViewHolder(holder: PendingViewHolder, position: Int) {
        val order = dataList.getOrNull(position) ?: return
        holder.symbol.text = order.symbol ?: order.baseSymbol
        val calculator = MarginCalculator.Instance
        holder.orderType.text = calculator.getOrderTypeName(order.orderType)
        if (calculator.isBuyOrder(order.orderType)) {
            holder.orderType.setTextColor(ContextCompat.getColor(context, R.color.c00c79c))
            holder.orderType.background = ContextCompat.getDrawable(context, R.drawable.shape_c1f00c79c_r100)
        } else {
            holder.orderType.setTextColor(ContextCompat.getColor(context, getAccentColor()))
            holder.orderType.background = ContextCompat.getDrawable(context, getAccentDrawable())
        }
        holder.volume.text = order.volume.orEmpty()
        holder.price.text = order.openPrice
    }

    override fun getItemCount(): Int = dataList.size
}
